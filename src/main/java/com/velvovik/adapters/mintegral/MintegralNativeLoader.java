/*
 * Loads a single native ad through a bid handler and passes the result on to the mediation layer.
 * startLoad builds the handler from the SDK's native properties for this placement and unit, asks
 * for one ad with video support, registers this object as the listener and bids with the stored
 * token. onAdLoaded hands a non-empty list to a NativeAdLoadTask on the task executor. A null or
 * empty list is reported as no fill. onAdLoadError turns the error string into an onFail call. The
 * frame, redirection and media-view callbacks do nothing.
 */
package com.velvovik.adapters.mintegral;

import android.view.View;

import com.velvovik.mediation.BannerAd;
import com.velvovik.sdk.base.AdsExecutor;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;

import tasks.NativeAdLoadTask;
import y4.c_2;

import java.util.List;
import java.util.Map;

public final class MintegralNativeLoader extends BannerAd implements NativeListener.NativeAdListener, OnMBMediaViewListener {

    public static final int INITIAL_STATE = 0;

    public final MBridgeIds ids;
    public MBBidNativeHandler bidHandler;
    public MintegralNativeAd nativeAd;
    public View adView;

    public MintegralNativeLoader(MBridgeIds ids) {
        super(ids.getUnitId());
        c_2.k(ids, "ids");
        this.ids = ids;
        this.keepAlive = true;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Releases the held ad through the inherited release before dropping the references to it.
        release(this.nativeAd);
        this.nativeAd = null;
        this.adView = null;
    }

    @Override
    public final void releaseAd(Object ad) {
        super.releaseAd(ad);
        // Objects of any other type get only the base class handling.
        if (ad instanceof MintegralNativeAd) {
            MintegralNativeAd adNative = (MintegralNativeAd) ad;
            adNative.release();
        }
    }

    @Override
    public final void startLoad() {
        MBridgeIds ids = this.ids;
        Map<String, Object> map = MBBidNativeHandler.getNativeProperties(ids.getPlacementId(), ids.getUnitId());
        c_2.j(map, "properties");
        // ad_num of 1 limits each load to a single ad.
        map.put("ad_num", 1);
        map.put("videoSupport", Boolean.TRUE);
        MBBidNativeHandler handler = new MBBidNativeHandler(map, getContext().getApplicationContext());
        handler.setAdListener(this);
        handler.bidLoad(ids.getBidToken());
        bidHandler = handler;
    }

    @Override
    public final View getAdView() {
        return this.adView;
    }

    @Override
    public final void onAdLoaded(List nativeAds, int type) {
        // A null or empty result is reported through onNoFill with code 3 rather than as a
        // failure.
        if (nativeAds != null && !nativeAds.isEmpty()) {
            NativeAdLoadTask task = new NativeAdLoadTask(9, nativeAds, this);
            AdsExecutor.TaskExecutor.execute(10, task);
        } else {
            onNoFill(3);
        }
    }

    @Override
    public final void onAdFramesLoaded(List frameList) {
    }

    @Override
    public final void onFinishRedirection(Campaign campaign, String url) {
    }

    @Override
    public final void onRedirectionFailed(Campaign campaign, String url) {
    }

    @Override
    public final void onAdLoadError(String error) {
        // c_2.a splits the error string; info.c becomes the error code and info.d the message,
        // with -1 as the middle argument.
        a0.c_2 info = c_2.a(error);
        String message = (String) info.d;
        onFail(info.c, -1, message);
    }

    @Override
    public final void onEnterFullscreen() {
    }

    @Override
    public final void onExitFullscreen() {
    }

    @Override
    public final void onStartRedirection(Campaign campaign, String url) {
    }

    @Override
    public final void onVideoAdClicked(Campaign campaign) {
    }

    @Override
    public final void onVideoStart() {
    }
}
