/*
 * Drives the repeating refresh countdown of one BannerView. The view is held through a
 * WeakReference, so a pending job does not by itself keep the view reachable, and a cleared
 * reference stops the job.
 */
package com.velvovik.internal.impl;

import android.util.Log;
import android.widget.TextView;

import com.velvovik.internal.content.HiddenViewAgent;
import com.velvovik.internal.services.AdServices;
import com.velvovik.sdk.base.AdCallable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ads.AdFormat;
import ads.AdManager;
import ads.AdSize;

/**
 * Repeating job. Returning true keeps it scheduled and false stops it. Type 0 drives banner
 * refresh; any other type stops at once.
 */
public final class BannerTask extends AdCallable {

    /**
     * Only 0 has behaviour; the view builds its refresh job with type 0.
     */
    public final int taskType;
    public final WeakReference targetRef;

    @Override
    public final Object invoke() {
        Reference targetRef = this.targetRef;
        // Stays false on every path that ends the job: wrapper lost, interval too short, countdown
        // expired, or manager disabled.
        boolean keepRunning = false;
        switch (taskType) {
            case 0:
                BannerView bannerView = (BannerView) targetRef.get();
                if (bannerView != null) {
                    // A paused SDK keeps the job alive without touching the countdown, so the
                    // refresh resumes where it stopped.
                    if (AdServices.isPaused()) return true;

                    AdManager manager = bannerView.getManager();
                    // A missing manager is treated like an enabled one.
                    if (manager == null || manager.isEnabled(AdFormat.Banner)) {
                        HiddenViewAgent adWrapper = bannerView.currentAd;
                        if (adWrapper == null) {
                            if (AdServices.debug) {
                                Log.v("CAS.AI", "BannerView" + bannerView.getSize() + " Refresh ad job canceled: Banner ad wrapper is lost");
                            }
                        } else if (adWrapper.agent.refreshPaused.get()) {
                            // While the agent pauses refresh, ticks keep the job without spending
                            // the countdown.
                            keepRunning = true;
                        } else if (bannerView.getRefreshInterval() < 5) {
                            if (AdServices.debug) {
                                Log.v("CAS.AI", "BannerView" + bannerView.getSize() + " Refresh ad job canceled by user configuration");
                            }
                        } else {
                            // With a countdown of 2, the first two ticks leave 1 and 0 and keep
                            // running; the third leaves -1 and falls through to refresh.
                            bannerView.refreshCountdown--;
                            if (bannerView.refreshCountdown >= 0) return true;

                            // For REFRESH_ON_HIDE the new load is deferred: updateAdState loads it
                            // the next time the view is hidden.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(bannerView.getSize(), AdSize.REFRESH_ON_HIDE)) {
                                bannerView.refreshPending = true;
                            } else {
                                // The job ends after this tick; loadNextAd also cancels
                                // refreshJob, and onBannerReady later restarts the countdown.
                                bannerView.loadAd();
                            }
                        }
                    } else {
                        if (AdServices.debug) {
                            Log.v("CAS.AI", "BannerView" + bannerView.getSize() + " Refresh ad job canceled: Banner manager is disabled");
                        }
                        // Drops the shown ad with error 1002 and asks for a reload; the job ends.
                        bannerView.destroyCurrentAd(1002, true);
                    }
                }
                return keepRunning;
            default:
                return false;
        }
    }

    public BannerTask(WeakReference targetRef, int taskType) {
        this.taskType = taskType;
        this.targetRef = targetRef;
    }
}
