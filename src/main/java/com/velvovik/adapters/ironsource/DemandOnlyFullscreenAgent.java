/*
 * Loads and shows an IronSource demand-only interstitial (type 0) or rewarded video (any other
 * type) for the agent's placementId. onLoad reports ready immediately when the SDK already has the
 * ad, and otherwise asks the SDK to load it; readiness then arrives through DemandOnlyAdListener.
 * onActivityAttached checks availability again, points ContextProvider at the given activity, and
 * shows the ad, or calls failNotReady when the ad is no longer available.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import com.velvovik.mediation.MediationAd;
import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.IronSource;

public final class DemandOnlyFullscreenAgent extends MediationAd {
    /**
     * 0 means interstitial and 1 means rewarded, as chosen by DemandOnlyAdListener.createAgent;
     * any non-zero value takes the rewarded branch.
     */
    public final int type;

    public DemandOnlyFullscreenAgent(String str, int i) {
        super(str);
        this.type = i;
        this.autoRefresh = false;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        int i = this.type;
        String str = this.placementId;
        switch (i) {
            case 0:
                if (IronSource.isISDemandOnlyInterstitialReady(str)) {
                    // Points the SDK at the attached activity before showing, rather than the
                    // activity used for the load.
                    ContextProvider.getInstance().updateActivity(activity);
                    IronSource.showISDemandOnlyInterstitial(str);
                    return;
                } else {
                    failNotReady();
                    return;
                }
            default:
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(str)) {
                    ContextProvider.getInstance().updateActivity(activity);
                    IronSource.showISDemandOnlyRewardedVideo(str);
                    return;
                } else {
                    failNotReady();
                    return;
                }
        }
    }

    @Override
    public void onLoad() {
        int i = this.type;
        String str = this.placementId;
        switch (i) {
            case 0:
                if (IronSource.isISDemandOnlyInterstitialReady(str)) {
                    notifyReady();
                    return;
                } else {
                    // The load result comes back through DemandOnlyAdListener callbacks, not as a
                    // return value here.
                    IronSource.loadISDemandOnlyInterstitial(requireActivity(), str);
                    return;
                }
            default:
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(str)) {
                    notifyReady();
                    return;
                } else {
                    IronSource.loadISDemandOnlyRewardedVideo(requireActivity(), str);
                    return;
                }
        }
    }
}
