/*
 * Runs one full-screen ad of a type chosen by adType: an AdMob interstitial, an AdMob rewarded ad,
 * an MBridge bid interstitial or an MBridge bid rewarded video. The two Object fields change
 * meaning by type. For AdMob types, `ad` ends up holding the loaded ad and `callback` the shared
 * AdMobFullScreenListener. For MBridge types, `ad` holds the MBridgeIds and `callback` holds the
 * handler made in loadAd. AdMob load results arrive through the separate load-callback classes,
 * and MBridge results arrive through the listener methods here. The calls run in order: setupAd
 * requests the load, isAdReady and showAd use the result, and disposeAd detaches it.
 */
package com.velvovik.adapters.admob;

import android.app.Activity;
import android.app.Application;

import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AppContextHolder;
import com.velvovik.mediation.MediationAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import errors.ErrorInfo;
import logging.Logger;
import util.Checks;
import config.AdsContext;

public final class AdMobFullScreenAgent extends MediationAd implements OnUserEarnedRewardListener, NewInterstitialListener, RewardVideoListener {
    // 0: AdMob interstitial, 1: AdMob rewarded, 2: Mintegral interstitial, 3: Mintegral rewarded video
    public final int adType;
    /**
     * The ids constructor puts the MBridgeIds here for loadAd to read. The AdMob load callbacks
     * overwrite it with the loaded InterstitialAd or RewardedAd.
     */
    public Object ad;
    /**
     * The placement-id constructor sets an AdMobFullScreenListener here, which the AdMob show
     * paths cast back. The MBridge paths replace it with the handler made in loadAd and null it on
     * dispose.
     */
    public Object callback;

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem p0) {
        Checks.checkNotNullParameter(p0, "p0");
        // The AdMob rewarded path passes this agent to show(), so an earned reward arrives here
        // and is reported at once.
        notifyRewarded();
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds p0, RewardInfo p1) {
    }

    @Override
    public void onEndcardShow(MBridgeIds p0) {
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds p0) {
    }

    @Override
    public void onLoadSuccess(MBridgeIds p0) {
    }

    @Override
    public void onVideoLoadFail(MBridgeIds p0, String p1) {
        // The MBridge message string is parsed into a code and a message, which are passed on with
        // -1 as the second code.
        ErrorInfo error = Checks.parseError(p1);
        notifyLoadFailed(error.code, -1, (String) error.message);
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds p0) {
        MBBidRewardVideoHandler mBBidRewardVideoHandler = (MBBidRewardVideoHandler) this.callback;
        // Before the load is reported, the handler's request id becomes the responseId; it is null
        // if no handler is stored.
        this.responseId = mBBidRewardVideoHandler != null ? mBBidRewardVideoHandler.getRequestId() : null;
        notifyLoaded();
    }

    @Override
    public void onVideoComplete(MBridgeIds p0) {
    }

    @Override
    public void onAdClose(MBridgeIds p0, RewardInfo p1) {
        // For the MBridge interstitial (type 2), closing never rewards. For rewarded video, a
        // reward is reported only when RewardInfo says the view was completed, and always before
        // notifyClosed.
        if (this.adType == 2) {
            notifyClosed();
            return;
        }
        Checks.checkNotNullParameter(p1, "p1");
        if (p1.isCompleteView()) {
            notifyRewarded();
        }
        notifyClosed();
    }

    @Override
    public void onAdShow(MBridgeIds p0) {
        // For both MBridge types, a shown ad counts as an impression.
        notifyImpression();
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds p0) {
        MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) this.callback;
        // Same as the rewarded-video success path, but for the interstitial handler.
        this.responseId = mBBidNewInterstitialHandler != null ? mBBidNewInterstitialHandler.getRequestId() : null;
        notifyLoaded();
    }

    @Override
    public void onResourceLoadFail(MBridgeIds p0, String p1) {
        ErrorInfo error = Checks.parseError(p1);
        notifyLoadFailed(error.code, -1, (String) error.message);
    }

    @Override
    public void onShowFail(MBridgeIds p0, String p1) {
        if (p1 == null) {
            // A null MBridge message is reported as "Internal".
            p1 = "Internal";
        }
        notifyShowFailed(p1);
    }

    @Override 
    public void loadAd() {
        int i = this.adType;
        String str = this.unitId;
        if (i != 0) {
            if (i == 1) {
                // The load runs on the application context, and its result is delivered to
                // AdMobRewardedLoadCallback, which stores the ad on this agent.
                Application application = ((AppContextHolder) AdServices.contextService).getApplication();
                AdRequest.Builder builder = Logger.newRequestBuilder(this);
                AdMobRewardedLoadCallback listener = new AdMobRewardedLoadCallback(this);
                Checks.checkNotNullParameter(str, "adUnit");
                RewardedAd.load(application, str, builder.build(), listener);
            } else if (i == 2) {
                // The handler is built from the placement and unit ids kept in `ad`, with this
                // agent as listener, and then loads using the stored bid token.
                MBBidNewInterstitialHandler interstitial = new MBBidNewInterstitialHandler(getContext(), ((MBridgeIds) this.ad).getPlacementId(), ((MBridgeIds) this.ad).getUnitId());
                interstitial.setInterstitialVideoListener(this);
                AdsContext.shared.getClass();
                interstitial.loadFromBid(((MBridgeIds) this.ad).getBidToken());
                // The handler is kept in callback, where isAdReady, showAd, the load-success
                // listeners and disposeAd look for it.
                this.callback = interstitial;
            } else {
                MBBidRewardVideoHandler rewardedVideo = new MBBidRewardVideoHandler(getContext(), ((MBridgeIds) this.ad).getPlacementId(), ((MBridgeIds) this.ad).getUnitId());
                rewardedVideo.setRewardVideoListener(this);
                AdsContext.shared.getClass();
                rewardedVideo.loadFromBid(((MBridgeIds) this.ad).getBidToken());
                this.callback = rewardedVideo;
            }
        } else {
            // The AdMob interstitial load follows the same pattern, with
            // AdMobInterstitialLoadCallback receiving the result.
            Application application = ((AppContextHolder) AdServices.contextService).getApplication();
            AdRequest.Builder builder = Logger.newRequestBuilder(this);
            AdMobInterstitialLoadCallback listener = new AdMobInterstitialLoadCallback(this);
            Checks.checkNotNullParameter(str, "adUnit");
            InterstitialAd.load(application, str, builder.build(), listener);
        }
    }

    @Override 
    public void setupAd() {
        // Every adType ends in requestLoad.
        int i = this.adType;
        if (i != 0) {
            if (i == 1) {
                requestLoad();
            } else if (i == 2) {
                requestLoad();
            } else {
                requestLoad();
            }
        } else {
            requestLoad();
        }
    }

    @Override 
    public void showAd(Activity activity) {
        int i = this.adType;
        if (i != 0) {
            if (i == 1) {
                RewardedAd rewardedAd = (RewardedAd) this.ad;
                // If the ad has not loaded, notifyNotReady is reported instead of showing.
                // Otherwise, the shared listener is attached for content and paid events just
                // before show.
                if (rewardedAd == null) {
                    notifyNotReady();
                } else {
                    rewardedAd.setFullScreenContentCallback((AdMobFullScreenListener) this.callback);
                    rewardedAd.setOnPaidEventListener((AdMobFullScreenListener) this.callback);
                    rewardedAd.show(activity, this);
                }
            } else if (i == 2) {
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) this.callback;
                // The handler must exist and report isBidReady; otherwise notifyNotReady is
                // reported.
                if (!(mBBidNewInterstitialHandler != null && mBBidNewInterstitialHandler.isBidReady())) {
                    notifyNotReady();
                } else {
                    mBBidNewInterstitialHandler.showFromBid();
                }
            } else {
                MBBidRewardVideoHandler mBBidRewardVideoHandler = (MBBidRewardVideoHandler) this.callback;
                if (!(mBBidRewardVideoHandler != null && mBBidRewardVideoHandler.isBidReady())) {
                    notifyNotReady();
                } else {
                    mBBidRewardVideoHandler.showFromBid();
                }
            }
        } else {
            InterstitialAd interstitialAd = (InterstitialAd) this.ad;
            if (interstitialAd == null) {
                notifyNotReady();
            } else {
                interstitialAd.setFullScreenContentCallback((AdMobFullScreenListener) this.callback);
                interstitialAd.setOnPaidEventListener((AdMobFullScreenListener) this.callback);
                interstitialAd.show(activity);
            }
        }
    }

    @Override 
    public boolean isAdReady() {
        int i = this.adType;
        if (i != 0) {
            if (i == 1) {
                // Readiness needs base readiness plus a stored ad or handler. For MBridge types,
                // only the handler's presence is checked here, while showAd also checks
                // isBidReady.
                return super.isAdReady() && (RewardedAd) this.ad != null;
            } else if (i != 2) {
                return super.isAdReady() && (MBBidRewardVideoHandler) this.callback != null;
            } else {
                return super.isAdReady() && (MBBidNewInterstitialHandler) this.callback != null;
            }
        } else if (super.isAdReady() && (InterstitialAd) this.ad != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override 
    public void disposeAd() {
        int i = this.adType;
        if (i != 0) {
            if (i == 1) {
                // Callbacks are detached and the reference is nulled, so a disposed agent reports
                // not ready and cannot show the old ad. For type 1, the ad is cleared before
                // super.disposeAd runs; for the other types, it is cleared after.
                RewardedAd rewardedAd = (RewardedAd) this.ad;
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(null);
                }
                this.ad = null;
                super.disposeAd();
            } else if (i == 2) {
                super.disposeAd();
                MBBidNewInterstitialHandler mBBidNewInterstitialHandler = (MBBidNewInterstitialHandler) this.callback;
                if (mBBidNewInterstitialHandler != null) {
                    mBBidNewInterstitialHandler.setInterstitialVideoListener(null);
                }
                this.callback = null;
            } else {
                super.disposeAd();
                MBBidRewardVideoHandler mBBidRewardVideoHandler = (MBBidRewardVideoHandler) this.callback;
                if (mBBidRewardVideoHandler != null) {
                    mBBidRewardVideoHandler.setRewardVideoListener(null);
                }
                this.callback = null;
            }
        } else {
            super.disposeAd();
            InterstitialAd interstitialAd = (InterstitialAd) this.ad;
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(null);
            }
            this.ad = null;
        }
    }

    public AdMobFullScreenAgent(String placementId, int adType) {
        super(placementId);
        this.adType = adType;
        // For the AdMob types, one listener is created per agent and reattached on every show.
        this.callback = new AdMobFullScreenListener(this);
        this.loadOnMainThread = true;
    }

    /**
     * The unit id must be non-null here because it is passed straight to the superclass.
     */
    private static String unitIdOf(MBridgeIds ids) {
        Checks.checkNotNullParameter(ids, "ids");
        String unitId = ids.getUnitId();
        Checks.checkNotNullExpressionValue(unitId, "ids.unitId");
        return unitId;
    }

    public AdMobFullScreenAgent(MBridgeIds ids, int adType) {
        super(unitIdOf(ids));
        this.adType = adType;
        // The ids are kept so loadAd can read the placement id, unit id and bid token.
        this.ad = ids;
        if (adType == 3) {
            // Rewarded video (type 3) turns autoReward off; its reward comes from onAdClose when
            // the view was completed.
            this.autoReward = false;
        }
    }
}
