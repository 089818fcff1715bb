/*
 * Wraps AppLovin fullscreen ads behind MediationAd, with adType choosing the kind: 0 loads a plain
 * interstitial through the ad service, and any other value builds an incentivized interstitial.
 * The single ad field holds the loaded AppLovinAd for type 0 and the
 * AppLovinIncentivizedInterstitial otherwise, so methods branch on adType before casting it. The
 * object registers itself as load, display, click and reward listener. It turns SDK callbacks into
 * notifyReady, notifyShown, notifyDismissed, handleClick and load failures. onLoad must run before
 * showAd has anything to show, and dispose clears ad.
 */
package com.velvovik.adapters.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.velvovik.mediation.MediationAd;

import java.util.Map;

public final class AppLovinFullscreenAdapter extends MediationAd implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener {
   /**
    * 0 means interstitial; every other value is treated as incentivized.
    */
   public final int adType;
   public final AppLovinSdk sdk;
   /**
    * AppLovinAd when adType is 0, AppLovinIncentivizedInterstitial otherwise; null before loading
    * and after dispose.
    */
   public Object ad;

   public AppLovinFullscreenAdapter(String placementId, AppLovinSdk sdk, int adType) {
      super(placementId);
      this.adType = adType;
      // Both branches store the same sdk, so adType only changes behaviour in the other methods.
      switch(adType) {
      case 0:
         this.sdk = sdk;
         break;
      default:
         this.sdk = sdk;
      }

   }

   @Override
   public void onLoad() {
      String placementId = this.placementId;
      switch(this.adType) {
      case 0: {
         int noZone;
         // An empty placementId loads by the INTERSTITIAL size instead of by zone.
         if (placementId.length() == 0) {
            noZone = 1;
         } else {
            noZone = 0;
         }

         AppLovinAdService adService = this.sdk.getAdService();
         if (noZone != 0) {
            adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
         } else {
            adService.loadNextAdForZoneId(placementId, this);
         }
         return;
      }
      default: {
         AppLovinIncentivizedInterstitial interstitial;
         // Incentivized ads are created without a zone when placementId is empty; the object is
         // stored before preload so it already exists when adReceived arrives.
         if (placementId.length() == 0) {
            interstitial = AppLovinIncentivizedInterstitial.create(this.sdk);
         } else {
            interstitial = AppLovinIncentivizedInterstitial.create(placementId, this.sdk);
         }

         this.ad = interstitial;
         interstitial.preload(this);
         return;
      }
      }
   }

   @Override
   public void adReceived(AppLovinAd ad) {
      switch(this.adType) {
      case 0:
         // For interstitials the received ad itself is what showAd later renders.
         this.ad = ad;
         this.notifyReady();
         return;
      default:
         // For incentivized ads, ad already holds the interstitial set in onLoad, so the received
         // ad is not kept.
         this.notifyReady();
      }
   }

   @Override
   public void failedToReceiveAd(int code) {
      switch(this.adType) {
      case 0:
         AppLovinUtilsKt.reportLoadError(this, code);
         break;
      default:
         AppLovinUtilsKt.reportLoadError(this, code);
      }

   }

   @Override
   public boolean isReady() {
      switch(this.adType) {
      case 0:
         // Ready needs both the base check and a stored ad.
         if (!super.isReady()) {
            break;
         }

         if ((AppLovinAd)this.ad != null) {
            return true;
         }

         return false;
      default:
         // For incentivized ads the field is set in onLoad, before any ad arrives, so after onLoad
         // this branch rests on super.isReady.
         if (!super.isReady()) {
            break;
         }

         if ((AppLovinIncentivizedInterstitial)this.ad != null) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void showAd(Activity activity) {
      switch(this.adType) {
      case 0: {
         AppLovinAd loadedAd = (AppLovinAd)this.ad;
         if (loadedAd == null) {
            this.failNotReady();
         } else {
            // A new dialog is created for each show and given this adapter as click and display
            // listener, so adDisplayed and adHidden come back here.
            AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(this.sdk, activity);
            dialog.setAdClickListener(this);
            dialog.setAdDisplayListener(this);
            dialog.showAndRender(loadedAd);
         }
         return;
      }
      default: {
         AppLovinIncentivizedInterstitial interstitial = (AppLovinIncentivizedInterstitial)this.ad;
         // Also asks the SDK whether the preloaded ad can display, which isReady does not check.
         if (interstitial != null && interstitial.isAdReadyToDisplay()) {
            // This adapter is passed as reward, display and click listener, with null in the
            // remaining listener slot.
            interstitial.show(activity, this, null, this, this);
         } else {
            this.failNotReady();
         }
         return;
      }
      }
   }

   @Override
   public void dispose() {
      switch(this.adType) {
      case 0:
         super.dispose();
         // Only the local reference is dropped; no SDK call is made here.
         this.ad = null;
         break;
      default:
         super.dispose();
         this.ad = null;
      }

   }

   @Override
   public void adClicked(AppLovinAd ad) {
      switch(this.adType) {
      case 0:
         this.handleClick();
         break;
      default:
         this.handleClick();
      }

   }

   @Override
   public void adDisplayed(AppLovinAd ad) {
      switch(this.adType) {
      case 0:
         this.notifyShown();
         break;
      default:
         this.notifyShown();
      }

   }

   @Override
   public void adHidden(AppLovinAd ad) {
      switch(this.adType) {
      case 0:
         this.notifyDismissed();
         break;
      default:
         this.notifyDismissed();
      }

   }

   /**
    * Reward outcome callbacks are accepted and ignored; they change no state.
    */
   @Override
   public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
   }

   @Override
   public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
   }

   @Override
   public void validationRequestFailed(AppLovinAd ad, int code) {
   }
}
