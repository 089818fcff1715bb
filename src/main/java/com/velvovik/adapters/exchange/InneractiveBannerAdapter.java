/*
 * Wraps an Inneractive banner as a BannerAd. onLoad creates an ad-view unit controller and an ad
 * spot, registers this object as the spot's request listener and the controller's events listener,
 * and starts the request. A successful request binds the controller into a new RelativeLayout,
 * which getView returns, and then notifies readiness. Failed requests and display errors become
 * failures, and impressions record the creative id. dispose drops the controller and layout and
 * destroys the spot.
 */
package com.velvovik.adapters.exchange;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import support.ApiHolder;

import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AppContextHolder;
import com.velvovik.mediation.BannerAd;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public final class InneractiveBannerAdapter extends BannerAd implements InneractiveAdSpot.RequestListener, InneractiveAdViewEventsListenerWithImpressionData {
   public InneractiveAdViewUnitController unitController;
   public ViewGroup container;
   public InneractiveAdSpot spot;
   /**
    * Always null, so onLoad always requests by placementId through InneractiveAdRequest.
    */
   public final String adUnitId = null;

   public InneractiveBannerAdapter(String placementId) {
      super(placementId);
      // The base ready flag is set at construction rather than after a load.
      this.ready = true;
   }

   @Override
   public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
      InneractiveAdViewUnitController controller = this.unitController;
      String message;
      // Both the given spot and the controller from onLoad must be present; a null controller, as
      // after dispose, lands in the null branch.
      if (adSpot != null && controller != null) {
         if (adSpot.isReady()) {
            // The layout is built on the application context from AdServices, not an activity, and
            // takes its layout params from the base class.
            Context context = ((AppContextHolder)AdServices.contextHolder).getContext();
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(this.createLayoutParams());
            controller.bindView(layout);
            this.container = layout;
            this.spot = adSpot;
            this.notifyReady();
            return;
         }

         // The not-ready and null cases pass different first arguments to postFailure.
         message = "Request successful but ad is not ready";
         this.postFailure(1001, -1, message);
      } else {
         message = "Request successful but ad is null";
         this.postFailure(0, -1, message);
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
      // The creative id is stored before the impression is tracked.
      this.adId = data.getCreativeId();
      ApiHolder.trackImpression(this, data);
   }

   @Override
   public void onAdCollapsed(InneractiveAdSpot adSpot) {
      // attachGuard is true between onAdExpanded and onAdCollapsed.
      this.attachGuard.set(false);
   }

   @Override
   public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error) {
      String message;
      if (error != null) {
         // A null error gives a null message.
         message = error.getLocalizedMessage();
      } else {
         message = null;
      }

      this.postFailure(0, -1, message);
   }

   @Override
   public void onAdExpanded(InneractiveAdSpot adSpot) {
      this.attachGuard.set(true);
   }

   @Override
   public void onAdResized(InneractiveAdSpot adSpot) {
   }

   @Override
   public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
   }

   @Override
   public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
   }

   @Override
   public void onLoad() {
      InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
      controller.setEventsListener(this);
      this.unitController = controller;
      InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
      adSpot.addUnitController(controller);
      adSpot.setRequestListener(this);
      String adUnitId = this.adUnitId;
      if (adUnitId != null) {
         adSpot.loadAd(adUnitId);
      } else {
         adSpot.requestAd(new InneractiveAdRequest(this.placementId));
      }

      // The spot is stored right after the request starts, so isReady can see it before the
      // success callback, which then stores the spot it receives.
      this.spot = adSpot;
   }

   @Override
   public boolean isReady() {
      boolean result;
      // Requires a spot besides the base check; dispose nulls spot, so a disposed banner is never
      // ready.
      if (super.isReady() && this.spot != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public View getView() {
      return this.container;
   }

   @Override
   public void dispose() {
      super.dispose();
      this.unitController = null;
      this.container = null;
      InneractiveAdSpot adSpot = this.spot;
      if (adSpot != null) {
         // The spot is destroyed only if one was created; the controller and layout are just
         // released.
         adSpot.destroy();
      }

      this.spot = null;
   }
}
