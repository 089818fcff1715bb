/*
 * One banner class serves three networks, chosen by the constructor and held in type: AdColony
 * banners, AdMob native ads shown as banners, and Mintegral bid banners. The untyped fields
 * source, content and extra hold different objects per type, and every switch must cast them to
 * match. requestAd sends AdColony straight to the SDK and the other types through
 * requestOnMainThread to onRequestMainThread; load callbacks store the view and call notifyLoaded,
 * and getAdView and destroy read the same slots back.
 */
package com.velvovik.adapters.adcolony;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.f_2;
import com.velvovik.adapters.admob.AdMobAdListener;
import com.velvovik.adapters.admob.AdMobNativeAd;
import com.velvovik.mediation.BannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import core.SdkState;
import helpers.Utils;
import json.JsonUtils;
import model.ErrorInfo;

public final class AdColonyMultiFormatAd extends BannerAd
        implements BannerAdListener {

    // 0 - AdColony banner, 1 - AdMob native banner, 2 - Mintegral banner
    public final int type;
    // AdColony ad markup, AdMob native ad listener or Mintegral ids
    public final Object source;
    // AdColony banner view, loaded AdMob native ad or Mintegral banner size
    public Object content;
    // AdColony request listener, AdMob native view or Mintegral banner view
    public Object extra;

    /**
     * Mintegral: the ids later supply the placement, unit and bid token, and the requested size
     * waits in content until the view is built.
     */
    public AdColonyMultiFormatAd(MBridgeIds ids, BannerSize size) {
        super(ids.getUnitId());
        type = 2;
        source = ids;
        content = size;
    }

    /**
     * AdMob native: the AdMobAdListener stored in source is given to the AdLoader as both the
     * native listener and the ad listener.
     */
    public AdColonyMultiFormatAd(String adUnit) {
        super(adUnit);
        type = 1;
        source = new AdMobAdListener(this);
        isNativeAd = true;
    }

    /**
     * AdColony: the markup may be null, and the banner listener kept in extra is reused for every
     * request.
     */
    public AdColonyMultiFormatAd(String zone, String adMarkup) {
        super(zone);
        type = 0;
        source = adMarkup;
        extra = new AdColonyBannerListener(this);
    }

    @Override
    public final void onDestroyMainThread(Object target) {
        // Each branch first runs the base teardown, then frees the target only when it is the kind
        // this type produces; other objects get only the base handling.
        switch (type) {
            case 0:
                super.onDestroyMainThread(target);
                if (target instanceof com.adcolony.sdk.h_2) {
                    ((com.adcolony.sdk.h_2) target).b();
                }
                return;
            case 1:
                super.onDestroyMainThread(target);
                if (target instanceof AdMobNativeAd) {
                    ((AdMobNativeAd) target).destroy();
                }
                return;
            default:
                super.onDestroyMainThread(target);
                if (target instanceof MBBannerView) {
                    ((MBBannerView) target).release();
                }
                return;
        }
    }

    @Override
    public final void onAdLoaded(AdMobNativeAd ad) {
        switch (type) {
            case 1:
                // content is set only when getAdView returns non-null, so destroy never has a
                // native ad without its view. Without a view the load then fails as not cached.
                extra = ad.createView(this, adSize);
                if (getAdView() != null) {
                    content = ad;
                }
                notifyLoaded();
                return;
            default:
                notifyLoaded();
                return;
        }
    }

    @Override
    public final void onRequestMainThread() {
        switch (type) {
            case 1: {
                VideoOptions.Builder videoOptions = new VideoOptions.Builder().setStartMuted(true);
                // Multiple images are requested only for the MREC size
                NativeAdOptions.Builder nativeOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions.build())
                        .setAdChoicesPlacement(1)
                        .setRequestMultipleImages(sizeId == 2);
                AdMobAdListener listener = (AdMobAdListener) source;
                AdRequest request = SdkState.createRequestBuilder(this).build();
                NativeAdOptions options = nativeOptions.build();
                String adUnit = this.adUnit;
                // A new loader is built on each request with the listener agent's context.
                new AdLoader.Builder(listener.agent.getContext(), adUnit)
                        .withNativeAdOptions(options)
                        .forNativeAd(listener)
                        .withAdListener(listener)
                        .build()
                        .loadAd(request);
                return;
            }
            case 2: {
                Context context = getContext();
                MBBannerView view = new MBBannerView(context);
                // The view starts hidden (8 is View.GONE), with refresh time 0 and no close
                // button, and this class listens for its events.
                view.setVisibility(8);
                BannerSize size = (BannerSize) content;
                MBridgeIds ids = (MBridgeIds) source;
                view.init(size, ids.getPlacementId(), ids.getUnitId());
                view.setRefreshTime(0);
                view.setAllowShowCloseBtn(false);
                view.setBannerAdListener(this);
                // The BannerSize is converted from dp to pixels: 320 by 50 at density 2.0 gives
                // params of 640 by 100, truncated by the int cast.
                float density = context.getResources().getDisplayMetrics().density;
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (((BannerSize) content).getWidth() * density),
                        (int) (((BannerSize) content).getHeight() * density)));
                // Stored in extra before loading so onLoadSuccessed can read its request id.
                extra = view;
                view.loadFromBid(ids.getBidToken());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void requestAd() {
        switch (type) {
            case 0:
                if (com.adcolony.sdk.d_2.l().length() == 0) {
                    notifyFailed(0, 5000, "Not initialized");
                } else {
                    com.adcolony.sdk.e_2 options = new com.adcolony.sdk.e_2();
                    String adMarkup = (String) source;
                    if (adMarkup != null) {
                        JsonUtils.putString(options.a, "adm", adMarkup);
                    }
                    int sizeId = this.sizeId;
                    // sizeId 1 selects f_2.e, 2 selects f_2.c, and any other value f_2.d.
                    f_2 adSize = sizeId != 1 ? sizeId != 2 ? f_2.d : f_2.c : f_2.e;
                    AdColonyBannerListener listener = (AdColonyBannerListener) extra;
                    com.adcolony.sdk.d_2.m(adUnit, listener, adSize, options);
                }
                return;
            case 1:
                requestOnMainThread();
                return;
            default:
                requestOnMainThread();
                return;
        }
    }

    @Override
    public final View getAdView() {
        switch (type) {
            case 0:
                // The AdColony view lives in content, while the other types keep their view in
                // extra.
                return (com.adcolony.sdk.h_2) content;
            case 1:
                return (View) extra;
            default:
                return (MBBannerView) extra;
        }
    }

    @Override
    public final void onLoadFailed(MBridgeIds ids, String message) {
        // Mintegral's message is parsed into a code and details, and the failure carries the
        // parsed code with -1.
        ErrorInfo error = Utils.parseError(message);
        String details = (String) error.message;
        notifyFailed(error.code, -1, details);
    }

    @Override
    public final void onLoadSuccessed(MBridgeIds ids) {
        MBBannerView view = (MBBannerView) extra;
        // The request id is copied from the view before reporting, and stays null if the view is
        // gone.
        requestId = view != null ? view.getRequestId() : null;
        notifyLoaded();
    }

    @Override
    public final void destroy() {
        // Each type passes its loaded object to destroyView and clears the slot: the AdColony view
        // in content, the AdMob native ad in content plus its view in extra, or the Mintegral view
        // in extra.
        switch (type) {
            case 0:
                super.destroy();
                destroyView((com.adcolony.sdk.h_2) content);
                content = null;
                return;
            case 1:
                super.destroy();
                destroyView((AdMobNativeAd) content);
                content = null;
                extra = null;
                return;
            default:
                super.destroy();
                destroyView((MBBannerView) extra);
                extra = null;
                return;
        }
    }

    @Override
    public final void closeFullScreen(MBridgeIds ids) {
        // fullScreenOpened tracks whether Mintegral has a full screen open; showFullScreen sets it
        // and closeFullScreen clears it.
        fullScreenOpened.set(false);
    }

    /**
     * Close, leave and impression events need no handling here.
     */
    @Override
    public final void onCloseBanner(MBridgeIds ids) {}

    @Override
    public final void onLeaveApp(MBridgeIds ids) {}

    @Override
    public final void onLogImpression(MBridgeIds ids) {}

    @Override
    public final void showFullScreen(MBridgeIds ids) {
        fullScreenOpened.set(true);
    }

}
