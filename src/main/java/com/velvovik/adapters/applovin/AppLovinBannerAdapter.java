/*
 * Wraps an AppLovin banner as a BannerAd. onLoad asks the SDK's ad service for an ad, by zone when
 * placementId is non-empty and by size when it is empty. The SDK then calls adReceived or
 * failedToReceiveAd on this same object. The first received ad builds an AppLovinAdView lazily,
 * keeps it in adView and returns it from getView, and later ads reuse that view. Visibility
 * callbacks pause and resume the view, and dispose hands it to postResult before dropping the
 * reference.
 */
package com.velvovik.adapters.applovin;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.velvovik.mediation.BannerAd;

public final class AppLovinBannerAdapter extends BannerAd implements AppLovinAdClickListener, AppLovinAdLoadListener {
   public final AppLovinSdk sdk;
   /**
    * Created by the first successful adReceived and cleared by dispose; getView returns it as-is,
    * so callers see null before the first ad and after dispose.
    */
   public AppLovinAdView adView;

   public AppLovinBannerAdapter(String placementId, AppLovinSdk sdk) {
      super(placementId);
      this.sdk = sdk;
   }

   @Override
   public void onLoad() {
      try {
         boolean noZone;
         // An empty placementId means no zone, so the ad is requested by size only, using
         // sizeType.
         if (this.placementId.length() == 0) {
            noZone = true;
         } else {
            noZone = false;
         }

         AppLovinAdService adService = this.sdk.getAdService();
         if (noZone) {
            AppLovinAdSize size;
            label22: {
               // sizeType 0 selects BANNER and 1 selects LEADER; any other value throws, and the
               // catch below rethrows it unchecked to the caller of onLoad.
               int sizeType = this.sizeType;
               if (sizeType != 0) {
                  if (sizeType == 1) {
                     size = AppLovinAdSize.LEADER;
                     break label22;
                  }

                  throw new Exception("Wrong size");
               }

               size = AppLovinAdSize.BANNER;
            }

            adService.loadNextAd(size, this);
         } else {
            adService.loadNextAdForZoneId(this.placementId, this);
         }
      } catch (Throwable error) {
         // sneakyThrow never returns; the throw keyword only tells the compiler this branch ends.
         throw sneakyThrow(error);
      }
   }

   @Override
   public void adReceived(AppLovinAd ad) {
      // A null ad is reported as a failure and nothing is rendered.
      if (ad == null) {
         this.postFailure(0, -1, "Ad lost view");
      } else {
         try {
            AppLovinAdView view = this.adView;
            if (view == null) {
               AppLovinSdk sdk = this.sdk;
               int sizeType = this.sizeType;
               AppLovinAdSize size;
               // Same size rule as onLoad, but here an unknown sizeType is caught below and
               // reported through postFailure with the exception text instead of propagating.
               if (sizeType != 0) {
                  if (sizeType == 1) {
                     size = AppLovinAdSize.LEADER;
                  } else {
                     throw new Exception("Wrong size");
                  }
               } else {
                  size = AppLovinAdSize.BANNER;
               }

               Context context = this.requireContext();
               view = new AppLovinAdView(sdk, size, context);
               view.setAdClickListener(this);
               view.setLayoutParams(this.createLayoutParams());
               // adView is stored before the visibility check, so a later adReceived reuses this
               // view and skips the check.
               this.adView = view;
               // 0 is View.VISIBLE; if the view still does not report visible after being set so,
               // the load fails and the ad is not rendered.
               view.setVisibility(0);
               if (view.getVisibility() != 0) {
                  this.postFailure(0, 360000, "Ad blocked by OS");
                  return;
               }
            }

            view.renderAd(ad);
            this.notifyReady();
         } catch (Throwable error) {
            this.postFailure(0, -1, error.toString());
         }
      }

   }

   @Override
   public void failedToReceiveAd(int code) {
      // Turning the SDK code into a failure is shared with the fullscreen adapter.
      AppLovinUtilsKt.reportLoadError(this, code);
   }

   @Override
   public void onViewHidden() {
      AppLovinAdView view = this.adView;
      if (view != null) {
         // Nothing to pause before the first ad has created the view.
         view.pause();
      }

   }

   @Override
   public void onViewRefreshed() {
      AppLovinAdView view = this.adView;
      view.resume();
   }

   @Override
   public View getView() {
      return this.adView;
   }

   @Override
   public void onDestroy(Object target) {
      super.onDestroy(target);
      // Only AppLovinAdView targets are destroyed; any other object gets only the base handling.
      if (target instanceof AppLovinAdView) {
         ((AppLovinAdView)target).destroy();
      }

   }

   @Override
   public void dispose() {
      super.dispose();
      // The view is passed to postResult before the field is cleared, so the base class still
      // receives it after this adapter lets go of it.
      this.postResult(this.adView);
      this.adView = null;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so any Throwable, checked or not, leaves here
      // unchanged.
      throw (T)thrown;
   }
}
