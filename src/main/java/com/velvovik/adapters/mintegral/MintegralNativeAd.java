/*
 * Wraps one Campaign as a NativeAdData. The constructor copies the campaign's text, rating,
 * images, video flag and store into the inherited fields. The two view getters build the
 * ad-choices view and the media view from the campaign when asked. registerView keeps the host's
 * clickable views and passes them to the bid handler, so release can unregister that same list
 * before it frees the handler, destroys the media view and drops the campaign. After release,
 * registerView throws and both getters return null.
 */
package com.velvovik.adapters.mintegral;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velvovik.mediation.NativeAdData;
import com.velvovik.sdk.nativead.NativeAdView2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.ArrayList;

import p9.i_2;
import y4.c_2;

public final class MintegralNativeAd extends NativeAdData {

    public Campaign campaign;
    public MBMediaView mediaView;
    /**
     * Set by registerView and read by release to unregister the same views; null before
     * registration and after release.
     */
    public ArrayList clickableViews;
    public MBBidNativeHandler bidHandler;
    /**
     * Attached to each media view built here; it is the MintegralNativeLoader passed to the
     * constructor.
     */
    public final OnMBMediaViewListener mediaViewListener;

    /**
     * Returns false for null, when i_2.z1's result is empty, or when c_2.c matches the string
     * against "null"; otherwise true. Applied to the icon URL and the video URL, but not to the
     * cover URL.
     */
    public static boolean isValidUrl(String uri) {
        if (uri == null || i_2.z1(uri).toString().length() <= 0 || c_2.c(uri, "null")) {
            return false;
        }
        return true;
    }

    public MintegralNativeAd(Campaign ad, MBBidNativeHandler bidHandler, MintegralNativeLoader listener) {
        c_2.k(ad, "ad");
        this.bidHandler = bidHandler;
        this.mediaViewListener = listener;
        this.campaign = ad;
        this.title = ad.getAppName();
        this.body = ad.getAppDesc();
        this.callToAction = ad.getAdCall();
        this.rating = ad.getRating();
        this.reviewCount = null;
        int numberRating = ad.getNumberRating();
        // Counts below 1000 leave reviewCount null. Integer division truncates, so 2500 gives "2K"
        // and 3400000 gives "3M".
        if (numberRating >= 1000) {
            this.reviewCount = numberRating < 1000000 ? numberRating / 1000 + "K" : numberRating / 1000000 + "M";
        }
        this.price = null;
        this.icon = ad.getIconDrawable();
        if (isValidUrl(ad.getIconUrl())) {
            this.iconUri = Uri.parse(ad.getIconUrl());
        }
        this.cover = ad.getBigDrawable();
        String imageUrl = ad.getImageUrl();
        // The cover URL only has to be non-empty, which is a looser test than isValidUrl.
        if (!(imageUrl == null || imageUrl.length() == 0)) {
            this.coverUri = Uri.parse(ad.getImageUrl());
        }
        // A CampaignEx reports video only when its encoded video URL passes isValidUrl; any other
        // Campaign counts as having video.
        if (ad instanceof CampaignEx) {
            this.hasVideo = isValidUrl(((CampaignEx) ad).getVideoUrlEncode());
        } else {
            this.hasVideo = true;
        }
        String packageName = ad.getPackageName();
        // store is set only when a package name is present; otherwise the field is left untouched.
        if (!(packageName == null || packageName.length() == 0)) {
            this.store = "Google Play";
        }
        this.viewType = 0;
    }

    @Override
    public final View getAdChoicesView(Context context) {
        MBAdChoice view;
        if (this.campaign != null) {
            view = new MBAdChoice(context);
            view.setCampaign(this.campaign);
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public final View getMediaView(Context context) {
        MBMediaView view;
        // The view is built once and cached with sound off, so later calls return that same view.
        if (this.mediaView == null && this.campaign != null) {
            view = new MBMediaView(context);
            view.setVideoSoundOnOff(false);
            view.setNativeAd(this.campaign);
            view.setOnMediaViewListener(this.mediaViewListener);
            this.mediaView = view;
        }
        return this.mediaView;
    }

    @Override
    public final void release() {
        // Unregistering needs the handler, the stored views and the campaign together. The handler
        // is still released and detached even if registerView never ran.
        MBBidNativeHandler handler = this.bidHandler;
        if (handler != null) {
            ArrayList views = this.clickableViews;
            if (views != null) {
                Campaign ad = this.campaign;
                if (ad != null) {
                    handler.unregisterView(null, views, ad);
                }
            }
            handler.bidRelease();
            handler.setAdListener(null);
            this.bidHandler = null;
        }
        MBMediaView view = this.mediaView;
        if (view != null) {
            view.destory();
        }
        this.mediaView = null;
        this.clickableViews = null;
        this.campaign = null;
    }

    @Override
    public final void registerView(NativeAdView2 view) {
        c_2.k(view, "view");
        Campaign ad = this.campaign;
        MBBidNativeHandler handler = this.bidHandler;
        // Both fields are cleared by release, so a null here usually means the ad was already
        // released.
        if (ad == null || handler == null) {
            throw new IllegalStateException("The ad may have already been destroyed");
        }
        this.clickableViews = view.getClickableViews();
        handler.registerView(view, this.clickableViews, ad);
    }
}
