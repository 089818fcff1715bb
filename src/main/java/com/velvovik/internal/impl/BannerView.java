/*
 * Android container that hosts one mediated banner at a time and handles its loading, display and
 * periodic refresh. Loads go through loadAd, which skips while loading is set, into loadNextAd,
 * which queues a background request. Results come back through attachAd and onBannerReady, which
 * swap currentAd, restart refreshCountdown and call updateAdState. updateAdState reacts to every
 * visibility change: when shown it attaches the ad view and schedules the BannerTask job, when
 * hidden it cancels that job and hides the ad. Removals go through destroyCurrentAd and a
 * CallbackRunnable on the main thread.
 */
package com.velvovik.internal.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovik.internal.content.HiddenViewAgent;
import com.velvovik.internal.mediation.MediationListener;
import com.velvovik.internal.services.AdServices;

import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationAd;

import com.velvovik.sdk.base.AdsExecutor;
import com.velvovik.sdk.base.CancellableTask;

import app.threading.NativeAdLoadTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdError;
import ads.AdFormat;
import ads.AdListener2;
import ads.AdManager;
import ads.AdSize;
import ads.BannerListener;
import ads.ImpressionInfo;

import app.ads.AdsContext;

public abstract class BannerView extends ViewGroup implements MediationListener, BannerListener {

    public static final int UNSET = 0;

    public boolean autoload;
    public int gravity;
    /**
     * Set by loadNextAd and cleared by onBannerReady, onAdError and onAdExpired; loadAd refuses to
     * start while it is set.
     */
    public boolean loading;
    public AdsInitializer manager;
    /**
     * Set by BannerTask when a REFRESH_ON_HIDE countdown expires; consumed by the hidden branch of
     * updateAdState.
     */
    public boolean refreshPending;
    public AdSize size;
    /**
     * Seconds left before refresh as counted by BannerTask ticks; -1 means no countdown is running
     * or the last one has already run out.
     */
    public int refreshCountdown;
    /**
     * -1 means use the shared settings; otherwise the value stored by setRefreshInterval, 0
     * meaning refresh off.
     */
    public int refreshIntervalOverride;
    public CancellableTask refreshJob;
    public final BannerTask refreshCallable;
    /**
     * True between attachAd and onBannerReady.
     */
    public final AtomicBoolean adRequested;
    public boolean windowVisible;
    public HiddenViewAgent currentAd;

    public BannerView(Context context, AdManager adManager) {
        super(context, null, 0);
        this.refreshCountdown = -1;
        this.windowVisible = true;
        this.adRequested = new AtomicBoolean(false);
        int loadingMode = AdsContext.settings.loadingMode;
        // An unset loading mode counts as 2, so autoload is on unless the mode is exactly 5.
        this.autoload = (loadingMode < 0 ? 2 : loadingMode) != 5;
        this.refreshIntervalOverride = -1;
        this.gravity = Gravity.CENTER;
        WeakReference weakReference = new WeakReference(this);
        this.refreshCallable = new BannerTask(weakReference, 0);
        if (isInEditMode()) {
            TextView textView = new TextView(context);
            textView.setBackgroundColor(Color.rgb(0, 196, 147));
            textView.setTextColor(Color.BLACK);
            textView.setText("CAS Banner View");
            textView.setGravity(Gravity.CENTER);
            // size is not yet assigned during construction, so the editor preview always falls
            // back to AdSize.DEFAULT.
            AdSize previewSize = this.size;
            if (previewSize == null) previewSize = AdSize.DEFAULT;
            // Mode 2 sizes fill the full display width in the preview.
            int width = previewSize.mode == 2 ? context.getResources().getDisplayMetrics().widthPixels : previewSize.widthPixels(context);
            addView(textView, width, previewSize.heightPixels(context));
        }
        // Managers that are not an AdsInitializer are stored as null; getManager may later fill in
        // the shared default.
        this.manager = adManager instanceof AdsInitializer ? (AdsInitializer) adManager : null;
    }

    @Override
    public final void onAdLoaded(ImpressionInfo impressionInfo) {
    }

    /**
     * Resolves in three steps: the view's override, then the shared setting, then 30; with both at
     * -1 the result is 30.
     */
    public int getRefreshInterval() {
        int interval = this.refreshIntervalOverride;
        if (interval < 0) {
            interval = AdsContext.settings.bannerRefreshInterval;
            if (interval < 0) {
                interval = 30;
            }
        }
        return interval;
    }

    @Override
    public final void onComplete() {
    }

    public final void attachAd(HiddenViewAgent hiddenViewAgent) {
        // The request counts as in flight until onBannerReady.
        this.adRequested.set(true);
        HiddenViewAgent previousAd = this.currentAd;
        if (previousAd != null) {
            previousAd.agent.setLoadListener(null);
            previousAd.listener = null;
        }
        hiddenViewAgent.agent.setLoadListener(this);
        hiddenViewAgent.listener = this;
        AdsExecutor.runOnMainThread(new NativeAdLoadTask(12, this, hiddenViewAgent));
    }

    @Override
    public final void onAdExpired(MediationAd agent) {
        // Clearing loading first lets the reload inside destroyCurrentAd get past loadAd's guard.
        this.loading = false;
        agent.logMessage("The ad has ended, the next ad is loading.");
        agent.setLoadListener(null);
        destroyCurrentAd(1001, this.autoload);
    }

    /**
     * Returns -1 once a load is queued, or 1002 when there is no manager and nothing happens.
     */
    public final int loadNextAd() {
        AdsInitializer adLoader = this.manager;
        if (adLoader == null) {
            return 1002;
        }
        CancellableTask cancellableTask = this.refreshJob;
        if (cancellableTask != null) {
            // The refresh job is cancelled because onBannerReady starts a new countdown for the
            // next ad.
            cancellableTask.cancel();
        }
        this.refreshJob = null;
        this.loading = true;
        if (AdServices.debug) {
            Log.v("CAS.AI", "BannerView" + getSize() + " Load next ad");
        }
        AdsExecutor.runInBackground(new ManagerTask(adLoader, 11, this, this.currentAd));
        return -1;
    }

    public abstract boolean isReadyToLoad();

    /**
     * errorCode goes into the AdError handed to CallbackRunnable; reload asks for a new load once
     * removal is done.
     */
    public final void destroyCurrentAd(int errorCode, boolean reload) {
        HiddenViewAgent hiddenAgent = this.currentAd;
        if (hiddenAgent != null) {
            // currentAd is cleared at once so later calls see no ad, while hiding and releasing
            // run on the main thread.
            this.currentAd = null;
            AdsExecutor.runOnMainThread(new CallbackRunnable(this, hiddenAgent, new AdError(errorCode), reload));
        } else if (reload) {
            if (AdServices.debug) {
                Log.v("CAS.AI", "BannerView" + getSize() + " Try load ad after current ad destroyed");
            }
            loadAd();
        }
    }

    public final void onBannerReady(HiddenViewAgent hiddenViewAgent) {
        // Marks the request finished.
        this.adRequested.set(false);
        // A different ad replaces the old one: the old ad is hidden, unhooked and released in the
        // background.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.currentAd, hiddenViewAgent)) {
            HiddenViewAgent previousAd = this.currentAd;
            if (previousAd != null) {
                previousAd.hide(this);
                previousAd.listener = null;
                AdsExecutor.runInBackground(new androidx.activity.TaskDispatcher(previousAd, 9));
            }
            this.currentAd = hiddenViewAgent;
        }
        this.loading = false;
        this.refreshPending = false;
        // Clears bit 2 of the ad's state flags.
        hiddenViewAgent.state &= ~2;

        // With refresh disabled (interval 0) the countdown keeps its old value.
        if (getRefreshInterval() > 0) {
            this.refreshCountdown = getRefreshInterval();
            if (AdServices.debug) {
                Log.v("CAS.AI", "BannerView" + getSize() + " The ad refresh interval has been reset");
            }
        }
        try {
            getAdListener();
        } catch (Throwable error) {
            logging.Logger.logError(error, "BannerView On Banner ready: ", error);
        }
        // Attaches and shows the ready ad if the view is visible and schedules its refresh.
        updateAdState();
    }

    @Override
    public final void notifyAdReady() {
        getAdListener();
    }

    @Override
    public final void onAdReady(MediationAd agent) {
        HiddenViewAgent hiddenViewAgent = this.currentAd;
        // Only readiness of the current ad's agent matters; mask 7 has bit 2 set, so
        // CallbackRunnable drops the error and calls onBannerReady.
        if (kotlin.jvm.internal.Intrinsics.areEqual(agent, hiddenViewAgent != null ? hiddenViewAgent.agent : null)) {
            AdsExecutor.runOnMainThread(new CallbackRunnable(this, null, 7));
        }
    }

    public final void onAdError(AdError adError) {
        this.loading = false;
        // While an ad is shown a load error is not reported further and that ad stays up; mask 5
        // keeps the error for CallbackRunnable.
        if (this.currentAd == null) {
            AdsExecutor.runOnMainThread(new CallbackRunnable(this, adError, 5));
        }
    }

    public AdListener2 getAdListener() {
        return null;
    }

    public final int getGravity() {
        return this.gravity;
    }

    /**
     * Falls back lazily to the shared AdsContext manager; the result stays null when that manager
     * is not an AdsInitializer.
     */
    public AdManager getManager() {
        if (this.manager == null) {
            AdManager defaultManager = AdsContext.manager;
            this.manager = defaultManager instanceof AdsInitializer ? (AdsInitializer) defaultManager : null;
        }
        return this.manager;
    }

    /**
     * An unset size reads as AdSize.DEFAULT, so setSize and updateAdState compare against that.
     */
    public AdSize getSize() {
        AdSize size = this.size;
        return size == null ? AdSize.DEFAULT : size;
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is laid out; updateAdState keeps at most one ad view as a child.
        View childAt = getChildAt(0);
        if (childAt == null) return;

        if (childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            int paddingTop = getPaddingTop();
            int gravity = this.gravity;
            // 112 and 7 are Android's vertical and horizontal gravity masks; 16 and 80 mean
            // vertical centre and bottom, 1 and 5 horizontal centre and right.
            int verticalGravity = gravity & 112;
            if (verticalGravity != 16) {
                if (verticalGravity == 80) {
                    paddingTop += (bottom - top) - measuredHeight;
                }
            } else {
                // Example: height 100 and child height 50 centred gives paddingTop + 25.
                paddingTop += Math.max(0, (bottom - top) - measuredHeight) / 2;
            }
            int paddingLeft = getPaddingLeft();
            int horizontalGravity = gravity & 7;
            if (horizontalGravity == 1) {
                paddingLeft += Math.max(0, (right - left) - paddingLeft - getPaddingRight() - measuredWidth) / 2;
            } else if (horizontalGravity == 5) {
                // Right alignment places the child flush with the right edge, ignoring both
                // paddings.
                paddingLeft = (right - left) - measuredWidth;
            }
            childAt.layout(paddingLeft, paddingTop, measuredWidth + paddingLeft, measuredHeight + paddingTop);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View childAt = getChildAt(0);
        int width;
        int height;
        // Without a visible child the container still reserves the banner size, so the layout
        // keeps its space before an ad arrives.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            AdSize size = getSize();
            Context context = getContext();
            height = size.heightPixels(context);
            width = size.widthPixels(context);
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAdState();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        boolean visible;
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            visible = true;
        } else {
            visible = false;
        }
        // Kept separately because isShown() alone does not follow window visibility.
        this.windowVisible = visible;
        updateAdState();
    }

    public final void updateAdState() {
        // Both the window and the view chain must be visible; otherwise the hidden branch below
        // runs.
        if (this.windowVisible && isShown()) {
            HiddenViewAgent hiddenViewAgent = this.currentAd;
            AdManager adManager = getManager();
            // With banners disabled the shown ad is not attached; an autoload request still goes
            // out.
            if (adManager != null && !adManager.isEnabled(AdFormat.Banner)) {
                if (this.autoload) {
                    loadNextAd();
                }
                return;
            }
            if (hiddenViewAgent != null) {
                BannerAd agent = hiddenViewAgent.agent;
                View adView = agent.getView();
                boolean attached = false;
                // A missing view or a size different from the view's effective size is reported
                // and the ad is not attached.
                if (adView == null) {
                    agent.reportError("Attached banner view are null");
                } else if (!kotlin.jvm.internal.Intrinsics.areEqual(getSize(), agent.adSize)) {
                    agent.reportError("Size not match with required: " + getSize());
                } else {
                    attached = true;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(adView.getParent(), this)) {
                        // The ad view is moved from any other parent before it becomes the sole
                        // child.
                        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
                        try {
                            removeAllViews();
                        } catch (Throwable error) {
                            agent.reportError("Remove all child: " + error);
                        }
                        try {
                            adView.setVisibility(View.VISIBLE);
                            addView(adView);
                            agent.onViewShown();
                            // Bit 1 of the state marks an ad already shown, so the impression is
                            // recorded and "TryShow" sent only on the first attach.
                            if ((hiddenViewAgent.state & 1) == 1) {
                                agent.logMessage("Shown");
                            } else {
                                hiddenViewAgent.recordShown(agent);
                                hiddenViewAgent.sendAnalytics(agent, "TryShow");
                            }
                        } catch (Throwable error) {
                            agent.reportError("Attach banner view: " + error);
                            BannerView bannerView = this;
                            int loadResult = bannerView.loadNextAd();
                            // Any result above -1 is an error code, 1002 meaning no manager; it is
                            // passed to onAdError.
                            if (loadResult > -1) {
                                if (loadResult == 1002) {
                                    Log.w("CAS.AI", "BannerView Load ad ignored because CAS are not initialized yet");
                                }
                                bannerView.onAdError(new AdError(loadResult));
                            }
                            attached = false;
                        }
                    }
                }
                if (attached) {
                    // Refresh needs an interval of at least 5 and an agent that allows it;
                    // otherwise any running job is cancelled.
                    if (getRefreshInterval() >= 5 && agent.refreshable) {
                        CancellableTask job = this.refreshJob;
                        if (job == null || !job.isActive()) {
                            // A countdown below zero means the previous one ran out while no job
                            // was active, so a new ad is loaded instead of scheduling.
                            if (this.refreshCountdown < 0) {
                                if (AdServices.debug) {
                                    Log.v("CAS.AI", "BannerView" + getSize() + " Refresh job restored but impression already done.");
                                }
                                loadAd();
                                return;
                            } else {
                                // Schedules the BannerTask for 1000; it keeps running for as long
                                // as it returns true.
                                this.refreshJob = AdsExecutor.schedule(1000, this.refreshCallable);
                            }
                        }
                        return;
                    }
                    CancellableTask cancellableTask = this.refreshJob;
                    if (cancellableTask != null) {
                        cancellableTask.cancel();
                    }
                    this.refreshJob = null;
                    return;
                }
            }
            // No ad was attached; autoload requests one.
            if (this.autoload) {
                if (AdServices.debug) {
                    Log.v("CAS.AI", "BannerView" + getSize() + " Try load ad after container view presented but Ad not ready");
                }
                loadAd();
                return;
            }
            return;
        }
        // Hidden: the refresh job stops but refreshCountdown keeps its value, so showing the view
        // again resumes it.
        CancellableTask hiddenJob = this.refreshJob;
        if (hiddenJob != null) {
            hiddenJob.cancel();
        }
        this.refreshJob = null;
        HiddenViewAgent visibleAd = this.currentAd;
        if (visibleAd != null) {
            visibleAd.hide(this);
        }
        // A refresh deferred by BannerTask for REFRESH_ON_HIDE is loaded now, while the ad is out
        // of sight.
        if (this.refreshPending && getRefreshInterval() > 0) {
            HiddenViewAgent pendingAd = this.currentAd;
            if (pendingAd != null && pendingAd.agent.refreshable) {
                this.refreshPending = false;
                if (AdServices.debug) {
                    Log.v("CAS.AI", "BannerView" + getSize() + " Try load new ad on hidden");
                }
                loadAd();
            }
        }
    }

    public void setAdListener(AdListener2 adListener) {
    }

    public void setAutoloadEnabled(boolean autoload) {
        this.autoload = autoload;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setManager(AdManager adManager) {
        // Only a different manager triggers anything; a new one starts an autoload when the
        // subclass reports it is not ready.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.manager, adManager)) {
            this.manager = adManager instanceof AdsInitializer ? (AdsInitializer) adManager : null;
            AdsInitializer mediationManager = this.manager;
            if (mediationManager != null && !isReadyToLoad() && this.autoload) {
                if (AdServices.debug) {
                    Log.v("CAS.AI", "BannerView" + getSize() + " Try load ad after Mediation manager changed");
                }
                loadAd();
            }
        }
    }

    public void setRefreshInterval(int interval) {
        // Values below 6 store 0 (refresh off): 5 stores 0, while 45 stores 45 and restarts the
        // countdown at 45.
        int value = interval < 6 ? 0 : interval;
        this.refreshIntervalOverride = value;
        // Only an argument of exactly 0 cancels the job here; for 1 to 5 the countdown is set to 0
        // and BannerTask ends the job on its next tick because the interval is below 5.
        if (interval == 0) {
            CancellableTask cancellableTask = this.refreshJob;
            if (cancellableTask != null) {
                cancellableTask.cancel();
            }
            this.refreshJob = null;
            return;
        }
        this.refreshCountdown = value;
    }

    public void setSize(AdSize adSize) {
        // Compared with the effective size, so setting AdSize.DEFAULT on an unset view counts as
        // no change.
        boolean shouldReset = !kotlin.jvm.internal.Intrinsics.areEqual(getSize(), adSize);
        this.size = adSize;
        if (shouldReset) {
            // A new size makes the current ad unusable; it is removed with 1001 and reloaded when
            // autoload is on.
            destroyCurrentAd(1001, this.autoload);
        } else if (!isReadyToLoad() && this.autoload) {
            if (AdServices.debug) {
                Log.v("CAS.AI", "BannerView" + getSize() + " Try load ad after Size changed");
            }
            loadAd();
        }
    }

    @Override
    public final void logMessage(String message) {
    }

    /**
     * Guards against duplicate requests; every automatic and manual load goes through here, except
     * direct loadNextAd calls.
     */
    public final void loadAd() {
        if (this.loading) {
            if (AdServices.debug) {
                Log.v("CAS.AI", "BannerView" + getSize() + " Already loading");
                return;
            }
            return;
        }
        loadNextAd();
    }
}
