/*
 * Native ad assets that subclasses fill in: texts, images by drawable or URI, rating, store data
 * and layout hints. createNativeAd builds a NativeAdView2 in the unit's context, binds these
 * assets, and signals ready. If building fails, the exception type is mapped to a failure code and
 * retry delay, and the content is then destroyed. createImageView prefers a loaded drawable over a
 * URI.
 */
package com.velvovik.mediation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velvovik.sdk.nativead.NativeAdBase;
import com.velvovik.sdk.nativead.NativeAdView2;

import common.SdkUtils;
import images.ApiHolder;
import sdkapi.AdSize2;

import java.util.NoSuchElementException;

public abstract class NativeAdContent extends NativeAdBase {

    public String headline;
    public String body;
    public String callToAction;
    public Drawable icon;
    public Uri iconUri;
    public Drawable mainImage;
    public Uri mainImageUri;
    public Double starRating;
    public String advertiser;
    public String store;
    public String price;
    public boolean hasVideo;
    public String sponsoredText;
    /**
     * 16 / 9 as the default media aspect ratio.
     */
    public float aspectRatio = 1.7777778f;
    public String adLabel = "Ad";
    public int mediaHeight = 120;

    public View createImageView(Context context) {
        View imageView = null;
        // The drawable wins over the URI; with neither, null is returned.
        if (this.mainImage != null) {
            imageView = new ImageView(context);
            ((ImageView) imageView).setImageDrawable(this.mainImage);
        } else if (this.mainImageUri != null) {
            imageView = new ImageView(context);
            ApiHolder.loadImage(this.mainImageUri, (ImageView) imageView);
        }
        return imageView;
    }

    public final NativeAdView2 createNativeAd(MediationAd ad, AdSize2 adSize) {
        try {
            Context context = ad.requireContext();
            NativeAdView2 nativeAdView = new NativeAdView2(context);

            SdkUtils.bindNativeAdView(nativeAdView, this, adSize);
            nativeAdView.setNativeAd(this);
            ad.notifyReady();
            return nativeAdView;
        } catch (NoSuchElementException e2) {
            ad.postFailure(3, -1, e2.getMessage());
        } catch (IllegalArgumentException e) {
            ad.postFailure(1001, 0, e.getMessage());
        } catch (Throwable th2) {
            ad.postFailure(0, -1, th2.getMessage());
        }
        // Reached only on failure, because the success path returns early and keeps the content. A
        // destroy error becomes a warning, and null is returned.
        try {
            destroyContent();
        } catch (Throwable th) {
            ad.reportError("Destroy Native content failed: " + th);
        }
        return null;
    }

    public abstract View createView(Context context);

    public void destroyContent() {
    }


    public void bindView(NativeAdView2 view) {
    }
}
