/*
 * Base for a single ad unit. It keeps its content wrapper and load listener in ValueHolder
 * delegates and moves through a load cycle: markLoading, then the subclass's onLoad, then onLoaded
 * or onLoadFailed. Subclass calls such as notifyReady, postLoad, failWithError and postFailure are
 * turned into executor tasks. Each outcome updates the manager through onUnitChanged and the
 * listener through onAdReady or onAdExpired. Clicks, rewards, impressions and revenue are
 * forwarded to the content wrapper. Context and activity lookups use the manager first and the
 * context service second.
 */
package com.velvovik.mediation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;

import com.velvovik.internal.content.AdEventTracker;
import com.velvovik.internal.content.CallbackDispatcher;
import com.velvovik.internal.mediation.AdContainer;
import com.velvovik.internal.mediation.MediationListener;
import com.velvovik.internal.mediation.MediationNetwork;
import com.velvovik.internal.services.AdServices;
import com.velvovik.sdk.base.AdsExecutor;

import util.SdkUtils;
import app.ads.AdsContext;
import delegates.ValueHolder;
import kotlin.Unit;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;


public abstract class MediationAd extends BaseAgent implements InitCallback {
    // Property descriptors for the delegated content and load listener holders
    public static final KProperty[] listenerProperties;
    /**
     * -1 only after onLoaded; it starts at 0, so isReady is false before the first load. dispose
     * turns -1 back to 0.
     */
    public int errorCode;
    public boolean ready;
    public final ValueHolder contentHolder;
    public final ValueHolder listenerHolder;
    public boolean autoRefresh = true;
    /**
     * -1.0 until attachManager receives a revenue above -0.1.
     */
    public double lastRevenue;
    /** 2 when the network gives no exact revenue. */
    public int priceAccuracy;
    /** The network reports the impression later than the show. */
    public boolean delayedImpression;
    public int showState;

    static {
        listenerProperties = new KProperty[]{
                new MutablePropertyReference1Impl(MediationAd.class, "contentListener", "getContentListener$com_velvovik_sdk_android()Lcom/velvovik/internal/content/BaseContentWrapper;", 0),
                new MutablePropertyReference1Impl(MediationAd.class, "loadListener", "getLoadListener$com_velvovik_sdk_android()Lcom/velvovik/internal/mediation/AgentLoadListener;", 0)};
    }

    public MediationAd(String placementId) {
        // Starts with a blank MediationNetwork, which attachManager later replaces.
        super(new MediationNetwork(null, null, 15), placementId);
        this.contentHolder = new ValueHolder(null, 20);
        this.listenerHolder = new ValueHolder(null, 20);
        this.lastRevenue = -1.0d;
    }

    public final void setLoadListener(MediationListener listener) {
        // The same key is read by onLoadTimeout, onLoadFailed and onLoaded to reach the listener.
        this.listenerHolder.setValue(listenerProperties[1], listener);
    }

    public final AdEventTracker getContentWrapper() {
        return (AdEventTracker) this.contentHolder.getValue(listenerProperties[0]);
    }

    public void attachManager(AdContainer manager, double revenue, MediationData netInfo) {
        this.statusMessage = "";
        setManager(manager);
        this.networkInfo = netInfo;
        // A revenue of -1.0 (no price) keeps the previous value; 0.0 replaces it.
        if (revenue > -0.1d) {
            this.lastRevenue = revenue;
        }
    }

    public void onInit() {
    }

    public void onDestroy(Object content) {
    }

    public void onImpression() {
    }

    public void onDetached() {
    }

    public void onAdapterReady(Object content) {
        notifyReady();
    }

    public void notifyDismissed() {
        // The dismissal is delivered 200 ms later as content action 4.
        AdsExecutor.postTaskDelayed(200, new ContentActionTask(this, 4, null));
    }

    public void reportClose() {
        AdEventTracker contentWrapper = getContentWrapper();
        if (contentWrapper != null) {
            contentWrapper.recordShown(this);
        }
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold; a failure or timeout changes state, and dispose clears
        // errorCode.
        return this.errorCode == -1 && this.state == 0;
    }

    public abstract void onLoad();

    public abstract void onActivityAttached(Activity activity);

    /** Requests the network content; run on the executor by postLoad. */
    public void requestContent() {
    }

    public final void postLoad() {
        AdsExecutor.executeTask(new ContentActionTask(this, 11, null));
    }

    public final void disposeSafely() {
        try {
            dispose();
        } catch (Throwable e) {
            // A dispose failure becomes a manager warning instead of propagating.
            reportError("Dispose error: " + e);
        }
    }

    public void dispose() {
        // Clearing the loaded marker makes isReady false; other error codes are kept.
        if (this.errorCode == -1) {
            this.errorCode = 0;
        }
        this.adId = null;
        logEvent("Disposed", true);
    }

    public final void handleClick() {
        AdEventTracker contentWrapper = getContentWrapper();
        // Without a wrapper the click is dropped: no log, no analytics and no callback.
        if (contentWrapper != null) {
            logMessage("Click");
            contentWrapper.sendAnalytics(this, "Click");
            new CallbackDispatcher(contentWrapper.listener).dispatch(0, Unit.INSTANCE);
        }
    }

    public final void handleReward() {
        AdEventTracker contentWrapper = getContentWrapper();
        if (contentWrapper != null) {
            // Sets the 4 bit and keeps any other bits.
            contentWrapper.state |= 4;
        }
    }

    public void failWithError(String error) {
        AdsExecutor.postTask(new ContentActionTask(this, 12, error));
    }

    public final void failWithCode(int errorCode) {
        // Delay -1 selects back-off, and the null message lets LoadFailTask derive text from the
        // code.
        postFailure(errorCode, -1, null);
    }

    public final void notifyReady() {
        AdsExecutor.postTask(new ContentActionTask(this, 0, null));
    }

    public final Activity requireActivity() {
        Context context;
        AdContainer manager = getManager();
        if (manager != null) {
            context = manager.getContext();
        } else {
            context = null;
        }
        // The manager's context is used only if it is an Activity; otherwise the context service
        // is tried, and ActivityNotFoundException is thrown when both fail.
        Activity it = context instanceof Activity ? (Activity) context : null;
        if (it != null) {
            return it;
        }
        Activity activity = AdServices.contextService.getActivity();
        if (activity != null) {
            return activity;
        }
        throw new ActivityNotFoundException();
    }

    public final Context requireContext() {
        Context context;
        AdContainer manager = getManager();
        if (manager != null) {
            context = manager.getContext();
            if (context != null) {
                return context;
            }
        }
        return AdServices.contextService.getContext();
    }

    public final void failNotReady() {
        failWithError("Ad not ready");
    }

    public final void postFailure(int errorCode, int retryDelay, String message) {
        LoadFailTask task = new LoadFailTask(this, message, errorCode, retryDelay);
        // A zero delay goes through schedule with no delay; any other delay goes through
        // postTask.
        if (retryDelay == 0) {
            AdsExecutor.schedule(0, task);
        } else {
            AdsExecutor.postTask(task);
        }
    }

    public final void postResult(Object content) {
        // Null content is ignored. Other content arrives 15 ms later as action 22, and a
        // scheduling failure becomes a warning.
        if (content != null) {
            try {
                AdsExecutor.scheduleTask(15L, new ContentActionTask(this, 22, content));
            } catch (Throwable e) {
                reportError(e.toString());
            }
        }
    }

    public final void reportImpression() {
        AdEventTracker contentWrapper = getContentWrapper();
        if (contentWrapper != null) {
            contentWrapper.recordImpressionIfNeeded(this);
        }
    }

    public final void reportRevenue(double amount, int precision) {
        // lastRevenue is compared with amount times 1000: an amount of 0.002 gives 2.0, so a
        // lastRevenue of 2.5 logs the change. Nothing else is altered.
        if (amount * 1000.0d < this.lastRevenue) {
            logMessage("Revenue is changed");
        }
        AdEventTracker contentWrapper;
        // A zero or negative amount is recorded as 0.0 with accuracy 2, whatever precision was
        // passed.
        if (amount > 0.0d) {
            contentWrapper = getContentWrapper();
            if (contentWrapper != null) {
                contentWrapper.recordImpression(this, amount, precision);
            }
        } else {
            contentWrapper = getContentWrapper();
            if (contentWrapper != null) {
                contentWrapper.recordImpression(this, 0.0d, 2);
            }
        }
    }

    public final void reportError(String message) {
        AdContainer manager = getManager();
        if (manager != null) {
            manager.warn(message, this);
        }
    }

    public final void logMessage(String message) {
        logEvent(message, false);
    }

    public final void logEvent(String message, boolean verbose) {
        AdContainer manager = getManager();
        if (manager != null) {
            manager.log(message, this, verbose);
        }
    }

    @Override
    public final void onLoadTimeout() {
        this.state = 4;
        logEvent("Load timeout", true);
        AdContainer manager = getManager();
        if (manager != null) {
            manager.onUnitChanged(this);
        }
        MediationListener load = (MediationListener) this.listenerHolder.getValue(listenerProperties[1]);
        if (load != null) {
            load.onAdExpired(this);
        }
    }

    public final void onLoadFailed(int errorCode, int retryDelay, String message) {
        // The elapsed time is taken before applyFailure overwrites loadedAt.
        logEvent("Failed to load: " + message + " [" + getElapsedTime() + " ms]", true);
        this.errorCode = errorCode;
        // Code 2 forces a 10000 ms retry, and codes 6 and 1004 force 360000 ms. For example,
        // failWithCode(2) replaces delay -1 with 10000, which gives state 3 and a retry time 10 s
        // ahead, with the interval unchanged.
        if (errorCode == 2) {
            retryDelay = 10000;
        } else if (errorCode == 6 || errorCode == 1004) {
            retryDelay = 360000;
        }
        applyFailure(retryDelay, message);
        AdContainer manager = getManager();
        if (manager != null) {
            manager.onUnitChanged(this);
        }
        AdEventTracker contentWrapper = getContentWrapper();
        // A non-banner with a wrapper gets onShowFailed and stops, so the listener is not told. A
        // unit with no wrapper is disposed first. A banner with a wrapper is kept. In the last two
        // cases the listener then hears onAdExpired.
        if (!(this instanceof BannerAd) || contentWrapper == null) {
            if (contentWrapper != null) {
                contentWrapper.onShowFailed(this, message);
                return;
            }
            disposeSafely();
        }
        MediationListener load = (MediationListener) this.listenerHolder.getValue(listenerProperties[1]);
        if (load != null) {
            load.onAdExpired(this);
        }
    }

    public final void onLoaded() {
        logMessage("Loaded [" + getElapsedTime() + " ms]");
        // Fields are reset before the readiness check, so a subclass whose isReady still fails,
        // such as a banner with no view, ends as failure 1001 with back-off.
        this.errorCode = -1;
        this.statusMessage = "";
        this.state = 0;
        // The interval is reset so that the next failure backs off from the configured start.
        this.retryInterval = SdkUtils.retryIntervalOf(AdsContext.settings);
        this.loadedAt = 0;
        if (!isReady()) {
            onLoadFailed(1001, -1, "Loaded but not cached");
            return;
        }
        AdContainer manager = getManager();
        if (manager != null) {
            manager.onUnitChanged(this);
        }
        MediationListener load = (MediationListener) this.listenerHolder.getValue(listenerProperties[1]);
        if (load != null) {
            load.onAdReady(this);
        }
    }

    @Override
    public final void attachWrapper(NetworkAdapter wrapper) {
        // Units of this kind never accept an adapter wrapper; any call throws.
        throw new UnsupportedOperationException();
    }

    /**
     * The level is ignored; only the wrapper's impression check runs.
     */
    public void onLoggingImpression(int sspLevel) {
        reportImpression();
    }

    @Override
    public final double getRevenue() {
        return this.lastRevenue;
    }

    @Override
    public final void markLoading() {
        // Timing starts before the subclass's onLoad, so elapsed times cover the whole request.
        super.markLoading();
        onLoad();
    }
}
