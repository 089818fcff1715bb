/*
 * Shows one full-screen ad for a request controller and turns the outcome into listener events,
 * analytics and a reload. show finds an Activity and checks the manager, any visible ad and the
 * pause state. It then hands a ready unit to showAgent, redirects a Rewarded show to the
 * interstitial controller, or reports why nothing was shown. The static current field lets one
 * presenter own the screen at a time, and onAdClosed and onShowFailed act only on that presenter.
 * Both clear the shared state and release the unit so the controller loads again.
 */
package com.velvovik.internal.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import ads.AdCallback;
import ads.AdFormat;

import com.velvovik.internal.bidding.BiddingController;
import com.velvovik.internal.impl.AdsInitializer;
import com.velvovik.internal.mediation.AdContainer;
import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.internal.mediation.WaterfallRunner;
import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AdsConfig;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.BaseAgent;
import com.velvovik.sdk.base.CancellableTask;
import com.velvovik.sdk.base.AdsExecutor;

import java.util.concurrent.atomic.AtomicLong;

import util.QueueNode;

import util.BoundedQueue;

import app.ads.AdsContext;

import app.threading.NativeAdLoadTask;


import kotlin.Unit;

public final class FullscreenAdPresenter
extends AdEventTracker {
    public static FullscreenAdPresenter current;
    /**
     * Set only when an interstitial closes; holds the close time in epoch milliseconds.
     */
    public static final AtomicLong lastShownMillis = new AtomicLong(0L);
    public static CancellableTask pendingAd;
    public MediationAd agent;
    public int attempt;
    /**
     * Runnables held until the display ends; clearState runs and empties them.
     */
    public final BoundedQueue eventQueue;
    public long shownTimestamp;

    public FullscreenAdPresenter(MediationAdRequest controller, AdCallback listener) {
        super(controller, listener);
        this.eventQueue = new BoundedQueue(25);
    }

    public final void clearState() {
        current = null;
        this.agent = null;
        CancellableTask cancellableTask = pendingAd;
        if (cancellableTask != null) {
            cancellableTask.cancel();
        }
        pendingAd = null;
        BoundedQueue queue = this.eventQueue;
        // The whole list is detached before it runs, so the queue is already empty while the
        // runnables execute; each failure is logged and the rest still run.
        QueueNode node = (QueueNode) queue.head;
        queue.head = null;
        QueueNode nextNode;
        for (; node != null; node = nextNode) {
            nextNode = (QueueNode) node.next;
            try {
                ((Runnable) node.value).run();
            }
            catch (Throwable throwable) {
                Log.e("AdsMediationCore", "From event", throwable);
            }
        }
        int loadingMode = AdsContext.settings.loadingMode;
        // A negative loadingMode counts as 2; only mode 5 marks the controller with state 3 here,
        // and release skips its reload in that same mode.
        if ((loadingMode < 0 ? 2 : loadingMode) == 5) {
            MediationAdRequest controller = this.controller;
            controller.state = 3;
        }
    }

    public final void reportFailure(int code, String reason) {
        String message = util.SdkUtils.errorCodeToMessage(code);
        MediationAdRequest controller = this.controller;
        // Code 0 skips the debug line but still dispatches event 3.
        if (code != 0) {
            String tag = controller.getTypeName();
            if (AdServices.debug) {
                Log.println(Log.DEBUG, "AdsMediation", tag + " " + "Show Failed: ".concat(message));
            }
        }
        new CallbackDispatcher(this.listener).dispatch(3, message);
        // Analytics are sent only when a reason is given and bit 0x10 of eventMask is set; a null
        // reason keeps the failure out of analytics.
        if (reason != null) {
            AdsConfig analytics = AdServices.config;
            String ad = controller.type.name();
            if ((analytics.eventMask & 0x10) == 16) {
                Bundle bundle = new Bundle();
                bundle.putString("ad", ad);
                bundle.putString("action", "ShowSkipped");
                bundle.putString("msg", reason);
                analytics.logEvent(bundle, "CAS_Fail");
            }
        }
    }

    public final void release(MediationAd agent) {
        if (agent != null) {
            // Unregisters this presenter from the unit before detaching it, undoing the
            // registration made in showAgent.
            agent.contentHolder.setValue(MediationAd.listenerProperties[0], null);
            agent.onDetached();
            AdContainer unitManager = agent.getManager();
            if (unitManager != null) {
                unitManager.onUnitChanged(agent);
            }
        }
        int loadingMode = AdsContext.settings.loadingMode;
        if ((loadingMode < 0 ? 2 : loadingMode) != 5) {
            MediationAdRequest controller = this.controller;
            // State 4 is kept as is; any other state resets to 0 before a new request starts.
            if (controller.state != 4) {
                controller.state = 0;
            }
            controller.startRequest();
        }
    }

    public final void show(Activity activity) {
        MediationAdRequest controller = this.controller;
        if (activity != null) {
            // An explicit Activity is stored as the controller's weak context, which a later
            // show(null) retry falls back on.
            controller.weakContext.setValue(MediationAdRequest.properties[0], activity);
        } else {
            Context context = controller.getWeakContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity == null) {
                activity = AdServices.contextService.getActivity();
                if (activity == null) {
                    // Without any Activity, the show fails with code 0 and reason NoContext.
                    Log.e("AdsMediation", controller.getTypeName() + " Activity to present ads are lost.");
                    this.reportFailure(0, "NoContext");
                    return;
                }
            }
        }
        AdsInitializer manager = controller.manager;
        if (manager != null && manager.initialized) {
            AdFormat format = controller.type;
            if (manager.isEnabled(format)) {
                long now = this.shownTimestamp = System.currentTimeMillis();
                FullscreenAdPresenter visible = current;
                if (visible != null) {
                    // A presenter shown within the last 10 seconds blocks this one. If it was
                    // shown at 1000 ms and this call comes at 8000 ms, 11000 >= 8000 gives failure
                    // 2002. At 12000 ms the old presenter is failed with code 0 and this show
                    // continues.
                    if (visible.shownTimestamp + 10000L >= now) {
                        StringBuilder builder = new StringBuilder("Displayed:");
                        BaseAgent visibleAgent = visible.agent;
                        this.reportFailure(2002, builder.append(visibleAgent != null ? visibleAgent.getNetworkKey() : null).toString());
                        return;
                    }
                    Log.e("AdsMediation", "Visible ads skipped after timeout: " + (this.shownTimestamp - visible.shownTimestamp));
                    visible.reportFailure(0, null);
                }
                if (AdServices.isPaused()) {
                    this.reportFailure(2003, "AppPaused");
                    return;
                }
                MediationAd readyAgent = controller.takeReadyUnit(false);
                if (readyAgent != null) {
                    this.showAgent(readyAgent, activity);
                    return;
                }
                // A Rewarded show with no ready unit goes to the interstitial controller unless
                // allowInterForRewarded is exactly FALSE, so null still allows it. The new
                // presenter keeps the listener and attempt.
                if (format == AdFormat.Rewarded && !kotlin.jvm.internal.Intrinsics.areEqual(AdsContext.settings.allowInterForRewarded, Boolean.FALSE) && manager.isEnabled(AdFormat.Interstitial)) {
                    String tag = controller.getTypeName();
                    if (AdServices.debug) {
                        Log.println(Log.DEBUG, "AdsMediation", tag + " Ad not ready. But impression redirected to Interstitial Ad");
                    }
                    FullscreenAdPresenter redirect = new FullscreenAdPresenter(manager.interstitialManager, this.listener);
                    redirect.attempt = this.attempt;
                    redirect.show(activity);
                    return;
                }
                WaterfallRunner waterfall = controller.waterfall;
                this.clearState();
                BaseAgent[] units = waterfall.units;
                BiddingController bidding = controller.bidding;
                // Chooses the reason: no units anywhere gives NoConfig. An exhausted waterfall
                // with no bidding flow and no active loader gives NoNet or NoFill, by
                // connectivity. Anything else is reported as still Loading.
                if (units.length != 0 || bidding.units.length != 0) {
                    if (waterfall.unitIndex >= units.length && bidding.flow == null && !bidding.contentLoader.isActive()) {
                        if (!AdServices.network.isOnline()) {
                            this.reportFailure(2, "NoNet");
                        } else {
                            this.reportFailure(1001, "NoFill");
                        }
                    } else {
                        this.reportFailure(1001, "Loading");
                    }
                } else {
                    this.reportFailure(6, "NoConfig");
                }
                // Restarts loading after a failed show, with no unit to detach.
                this.release(null);
                return;
            }
        }
        // Reached when the manager is missing or not initialized, or the format is disabled; the
        // null reason keeps this out of analytics.
        this.reportFailure(1002, null);
    }

    public final void showAgent(MediationAd agent, Activity activity) {
        // Claims the screen before the unit starts, so another show call sees this presenter as
        // visible.
        current = this;
        this.agent = agent;
        this.sendAnalytics(agent, "TryShow");
        agent.logEvent("Try show", true);
        agent.showState = 0;
        agent.contentHolder.setValue(MediationAd.listenerProperties[0], this);
        // attempt is passed as the scheduling delay of the task that presents the unit in the
        // Activity.
        int delay = this.attempt;
        NativeAdLoadTask task = new NativeAdLoadTask(11, agent, activity);
        AdsExecutor.schedule(delay, task);
    }

    @Override
    public final void onAdClosed(MediationAd agent) {
        // Late callbacks to a presenter that no longer owns the screen are ignored.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this, current)) {
            return;
        }
        MediationAdRequest controller = this.controller;
        AdFormat interstitial = AdFormat.Interstitial;
        if (controller.type == interstitial) {
            lastShownMillis.set(System.currentTimeMillis());
        }
        this.clearState();
        // Records the impression first unless bit 2 is already set, so the close follows an
        // impression.
        this.recordImpressionIfNeeded(agent);
        boolean completed = (this.state & 4) == 4;
        Unit unit = Unit.INSTANCE;
        // Interstitials always count as completed; other formats only when bit 4 of state is set.
        if (completed || controller.type == interstitial) {
            agent.logMessage("Completed");
            new CallbackDispatcher(this.listener).dispatch(1, unit);
        }
        agent.logMessage("Closed");
        this.sendAnalytics(agent, "Closed");
        new CallbackDispatcher(this.listener).dispatch(2, unit);
        this.release(agent);
    }

    @Override
    public final void onShowFailed(MediationAd agent, String error) {
        // The state is marked as failed even when this presenter is stale.
        super.onShowFailed(agent, error);
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this, current)) {
            return;
        }
        agent.reportError("Show failed: ".concat(error));
        agent.applyFailure(-1, error);
        MediationAdRequest controller = this.controller;
        this.clearState();
        // error must be non-null since its length is read; an empty message skips analytics.
        if (error.length() > 0) {
            this.sendAnalytics(agent, "Fail:".concat(error));
        }
        this.release(agent);
        // Retries with a new presenter on the same controller, listener and attempt; show(null)
        // falls back on the stored Activity and goes through all the checks again.
        FullscreenAdPresenter retry = new FullscreenAdPresenter(controller, this.listener);
        retry.attempt = this.attempt;
        retry.show(null);
    }
}
