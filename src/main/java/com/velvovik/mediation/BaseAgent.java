package com.velvovik.mediation;

import com.velvovik.internal.mediation.AdContainer;
import com.velvovik.internal.mediation.MediationNetwork;
import com.velvovik.internal.services.AdServices;

import util.SdkUtils;
import app.ads.AdsContext;
import delegates.ValueHolder;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import ads.AdFormat;
import ads.ImpressionInfo;

public abstract class BaseAgent implements ImpressionInfo {

    /**
     * A single property reference, used as the key for every get and set on managerHolder.
     */
    public static final KProperty[] managerProperties;
    /**
     * Holds the load start time after markLoading, the next retry time after a failure with a
     * delay, and 0 when idle.
     */
    public long loadedAt;
    /**
     * Set here to 2 while loading, 3 while waiting to retry, 4 on timeout, and 0 after a
     * zero-delay failure.
     */
    public int state;
    public String adId;
    public int failCount;
    public final String placementId;
    public MediationData networkInfo;
    /**
     * Milliseconds to wait on a back-off failure. It grows by half each time and is capped at
     * 500000.
     */
    public int retryInterval;
    public final ValueHolder managerHolder;
    public String statusMessage;

    static {
        managerProperties = new KProperty[]{new MutablePropertyReference1Impl(BaseAgent.class, "manager", "getManager$com_velvovik_sdk_android()Lcom/velvovik/internal/mediation/AgentsManager;", 0)};
    }

    public BaseAgent(MediationData networkInfo, String placementId) {
        this.placementId = placementId;
        this.networkInfo = networkInfo;
        // onLoaded resets the interval the same way, so back-off restarts after each success.
        this.retryInterval = SdkUtils.retryIntervalOf(AdsContext.settings);
        this.managerHolder = new ValueHolder(null, 20);
        this.statusMessage = "";
    }

    @Override
    public final double getLoadTimeout() {
        // Microseconds to seconds: 5000000 gives 5.0.
        return AdServices.loadTimeoutMicros / 1E06;
    }

    @Override
    public String getNetworkKey() {
        // Assumes networkInfo is a MediationNetwork; any other MediationData fails the cast.
        return ((MediationNetwork) this.networkInfo).getNetwork();
    }

    @Override
    public String getNetworkName() {
        return ((MediationNetwork) this.networkInfo).getFullName();
    }

    @Override
    public AdFormat getBidType() {
        AdContainer manager = getManager();
        AdFormat adType = null;
        if (manager != null) {
            adType = manager.getAdType();
        }
        // Gives AdFormat.None when there is no manager or when the manager reports no type.
        return adType != null ? adType : AdFormat.None;
    }

    @Override
    public final String getAdId() {
        return this.adId;
    }

    @Override
    public final int getSdkVersion() {
        return AdServices.sdkVersion;
    }

    public void markLoading() {
        this.statusMessage = "";
        this.state = 2;
        this.loadedAt = System.currentTimeMillis();
    }

    public final long getElapsedTime() {
        long elapsed;
        // While loadedAt holds a future retry time, this difference is negative.
        if (this.loadedAt > 0) {
            elapsed = System.currentTimeMillis() - this.loadedAt;
        } else {
            elapsed = 0;
        }
        return elapsed;
    }

    public final AdContainer getManager() {
        return (AdContainer) this.managerHolder.getValue(managerProperties[0]);
    }

    public void onLoadTimeout() {
        this.state = 4;
    }

    public void applyFailure(int retryDelay, String message) {
        // A zero delay returns the unit to idle at once and stores no message.
        if (retryDelay == 0) {
            this.state = 0;
            this.loadedAt = 0;
            return;
        }
        this.statusMessage = message;
        this.state = 3;
        if (retryDelay < 0) {
            // Back off: wait the current interval, then grow it by half up to the cap
            this.loadedAt = System.currentTimeMillis() + ((long) this.retryInterval);
            // For example, an interval of 10000 waits 10000 ms and becomes 15000, then 22500,
            // until it reaches the 500000 cap.
            this.retryInterval = Math.min(this.retryInterval + (this.retryInterval / 2), 500000);
            return;
        }
        // A positive delay waits exactly that long and leaves the back-off interval unchanged.
        this.loadedAt = System.currentTimeMillis() + ((long) retryDelay);
    }

    /** The price this unit is ranked by in the waterfall. */
    public double getPrice() {
        // In MediationAd this returns lastRevenue, which stays -1.0 until a revenue above -0.1 is
        // attached.
        return getRevenue();
    }

    public final void setManager(AdContainer adContainer) {
        this.managerHolder.setValue(managerProperties[0], adContainer);
    }
}
