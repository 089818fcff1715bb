/*
 * Wraps one loaded AdMob NativeAd as NativeAdData. The constructor copies the text, icon, rating,
 * store, price and media fields out of the ad once. bindView wraps the host NativeAdView2 in an
 * AdMob NativeAdView, registers whichever asset views the host supplies, and then hands over the
 * ad. The factory methods build the AdChoices and media views, which bindView later looks for as
 * the first child of the host containers. destroy releases the ad and nulls it, after which
 * bindView throws.
 */
package com.velvovik.adapters.admob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvovik.mediation.NativeAdData;
import com.velvovik.sdk.nativead.NativeAdView2;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import helpers.ErrorReporter;
import util.Checks;

public final class AdMobNativeAgent extends NativeAdData {
    public NativeAd nativeAd;

    @Override 
    public View createAdChoicesView(Context context) {
        AdChoicesView adChoicesView = new AdChoicesView(context);
        // The view is a 20 dp square: density times 20, rounded. For example, density 2.75 gives
        // 55 pixels per side.
        int paddingPixel = ErrorReporter.roundToInt(context.getResources().getDisplayMetrics().density * 20.0f);
        adChoicesView.setLayoutParams(new FrameLayout.LayoutParams(paddingPixel, paddingPixel));
        return adChoicesView;
    }

    @Override 
    public View createMediaView(Context context) {
        MediaContent mediaContent;
        NativeAd ad = this.nativeAd;
        // With no ad, or no media content, the base class media view is returned instead.
        if (ad == null || (mediaContent = ad.getMediaContent()) == null) {
            return super.createMediaView(context);
        }
        MediaView mediaView = new MediaView(context);
        mediaView.setMediaContent(mediaContent);
        return mediaView;
    }

    @Override 
    public void destroy() {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        this.nativeAd = null;
    }

    @Override 
    public void bindView(NativeAdView2 view) {
        Checks.checkNotNullParameter(view, "view");
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            NativeAdView adView = new NativeAdView(view.getContext());
            view.attachAdView(adView);
            // Each asset view is registered only if the host provides one; missing assets are left
            // unset on the AdMob view.
            if (view.getHeadlineView() != null) {
                adView.setHeadlineView(view.getHeadlineView());
            }
            if (view.getBodyView() != null) {
                adView.setBodyView(view.getBodyView());
            }
            if (view.getCallToActionView() != null) {
                adView.setCallToActionView(view.getCallToActionView());
            }
            if (view.getIconView() != null) {
                adView.setIconView(view.getIconView());
            }
            if (view.getAdvertiserView() != null) {
                adView.setAdvertiserView(view.getAdvertiserView());
            }
            if (view.getStoreView() != null) {
                adView.setStoreView(view.getStoreView());
            }
            if (view.getPriceView() != null) {
                adView.setPriceView(view.getPriceView());
            }
            if (view.getStarRatingView() != null) {
                adView.setStarRatingView(view.getStarRatingView());
            }
            ViewGroup adChoicesView = view.getAdChoicesView();
            // The AdChoices view is registered only if it is an AdMob AdChoicesView and the first
            // child of the host's AdChoices container, such as one made by createAdChoicesView.
            // Anything else is ignored.
            View childAt = adChoicesView != null ? adChoicesView.getChildAt(0) : null;
            if (!(childAt instanceof com.google.android.gms.ads.nativead.AdChoicesView)) {
                childAt = null;
            }
            com.google.android.gms.ads.nativead.AdChoicesView adChoicesView2 = (com.google.android.gms.ads.nativead.AdChoicesView) childAt;
            if (adChoicesView2 != null) {
                adView.setAdChoicesView(adChoicesView2);
            }
            ViewGroup mediaView = view.getMediaView();
            View mediaChild;
            // A MediaView child is registered as the media view and a plain ImageView as the image
            // view. An empty container or any other child type registers nothing.
            if (mediaView != null && (mediaChild = mediaView.getChildAt(0)) != null) {
                if (mediaChild instanceof MediaView) {
                    adView.setMediaView((MediaView) mediaChild);
                } else if (mediaChild instanceof ImageView) {
                    adView.setImageView(mediaChild);
                }
            }
            // The ad is handed over last, after every asset view has been registered.
            adView.setNativeAd(nativeAd);
        } else {
            // This is reached after destroy, which nulls nativeAd.
            throw new IllegalStateException("The ad may have already been destroyed".toString());
        }
    }

    public AdMobNativeAgent(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.headline = nativeAd.getHeadline();
        this.body = nativeAd.getBody();
        this.callToAction = nativeAd.getCallToAction();
        NativeAd.Image icon = nativeAd.getIcon();
        this.icon = icon != null ? icon.getDrawable() : null;
        // The icon is read a second time, this time for its URI.
        NativeAd.Image uriIcon = nativeAd.getIcon();
        this.iconUri = uriIcon != null ? uriIcon.getUri() : null;
        this.starRating = nativeAd.getStarRating();
        this.advertiser = nativeAd.getAdvertiser();
        this.store = nativeAd.getStore();
        this.price = nativeAd.getPrice();
        this.adLabel = "Ad";
        MediaContent mediaContent = nativeAd.getMediaContent();
        int i = 0;
        // With media content, the aspect ratio, the video flag and the main image come from it.
        // Otherwise, the first entry of the image list, if there is one, supplies both the
        // drawable and its URI.
        if (mediaContent != null) {
            this.mediaAspectRatio = mediaContent.getAspectRatio();
            this.hasVideoContent = mediaContent.hasVideoContent();
            this.mediaImage = mediaContent.getMainImage();
        } else {
            List<NativeAd.Image> list = nativeAd.getImages();
            Checks.checkNotNullExpressionValue(list, "ad.images");
            NativeAd.Image image = (NativeAd.Image) (!list.isEmpty() ? list.get(0) : null);
            if (image != null) {
                this.mediaImage = image.getDrawable();
                this.mediaImageUri = image.getUri();
            }
            Drawable drawable = this.mediaImage;
            if (drawable != null) {
                // The ratio is intrinsic width over height as floats; for example, 1200x628 gives
                // about 1.91. With float division, a zero height gives Infinity or NaN rather than
                // an exception.
                this.mediaAspectRatio = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());
            }
        }
        // The duration is 120 when the media has video and 0 otherwise. In the image-list branch,
        // hasVideoContent is never set here.
        this.videoDuration = this.hasVideoContent ? 120 : i;
    }
}
