/*
 * Wraps Inneractive fullscreen video ads behind MediationAd. onLoad puts a video content
 * controller into a fullscreen unit controller and attaches that to a new ad spot, with this
 * object as request, events and reward listener, then starts the request. showAd later asks the
 * spot for its selected controller and shows it in the given activity. Impressions mark the ad
 * shown, and dispose destroys the spot.
 */
package com.velvovik.adapters.exchange;

import android.app.Activity;

import support.ApiHolder;

import com.velvovik.mediation.MediationAd;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public final class InneractiveFullscreenAdapter extends MediationAd implements InneractiveAdSpot.RequestListener, InneractiveFullscreenAdEventsListenerWithImpressionData, InneractiveFullScreenAdRewardedListener {
   public InneractiveAdSpot spot;
   /**
    * Always null, so onLoad always requests by placementId.
    */
   public final String adUnitId = null;

   public InneractiveFullscreenAdapter(String placementId) {
      super(placementId);
      this.ready = true;
   }

   @Override
   public boolean isReady() {
      boolean result;
      // A spot exists from onLoad until dispose; whether the loaded ad can be shown is checked
      // only in showAd.
      if (super.isReady() && this.spot != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public void onLoad() {
      InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
      InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
      unitController.addContentController(contentController);
      unitController.setEventsListener(this);
      unitController.setRewardedListener(this);
      InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
      // Stored before the request, so isReady and dispose see the spot while it is still loading.
      this.spot = adSpot;
      adSpot.addUnitController(unitController);
      adSpot.setRequestListener(this);
      String adUnitId = this.adUnitId;
      if (adUnitId != null) {
         adSpot.loadAd(adUnitId);
      } else {
         adSpot.requestAd(new InneractiveAdRequest(this.placementId));
      }

   }

   @Override
   public void showAd(Activity activity) {
      InneractiveAdSpot adSpot = this.spot;
      InneractiveFullscreenUnitController controller = null;
      InneractiveUnitController selectedController;
      if (adSpot != null) {
         selectedController = adSpot.getSelectedUnitController();
      } else {
         selectedController = null;
      }

      // Only a fullscreen controller can be shown; any other selected controller, or none, fails
      // as not ready.
      if (selectedController instanceof InneractiveFullscreenUnitController) {
         controller = (InneractiveFullscreenUnitController)selectedController;
      }

      // controller is non-null only when adSpot was non-null, so adSpot.isReady() is never reached
      // with a null spot.
      if (controller != null && adSpot.isReady()) {
         controller.show(activity);
      } else {
         this.failNotReady();
      }

   }

   @Override
   public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode code) {
      ApiHolder.trackError(this, code);
   }

   @Override
   public void onAdImpression(InneractiveAdSpot adSpot) {
   }

   @Override
   public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData data) {
      this.adId = data.getCreativeId();
      // Shown is reported from the impression callback, after the creative id is stored.
      this.notifyShown();
      ApiHolder.trackImpression(this, data);
   }

   @Override
   public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error) {
      // String.valueOf turns a null error into the text null.
      this.failWithError(String.valueOf(error));
   }

   @Override
   public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
   }

   @Override
   public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
   }

   @Override
   public void dispose() {
      super.dispose();
      InneractiveAdSpot adSpot = this.spot;
      // spot is cleared only when present, so a second dispose only reaches super.dispose.
      if (adSpot != null) {
         adSpot.destroy();
         this.spot = null;
      }

   }
}
