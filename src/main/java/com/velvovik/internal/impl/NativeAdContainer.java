/*
 * Frame layout that makes an inner contentContainer the real parent of caller-added views, so that
 * a native ad view can later be placed between itself and that content. The overridden addView,
 * removeView and removeAllViews send children into contentContainer. attachNativeAd rebuilds the
 * nesting as this layout, then the ad view, then contentContainer.
 */
package com.velvovik.internal.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.velvovik.sdk.base.AdsExecutor;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class NativeAdContainer extends FrameLayout {

    public final FrameLayout contentContainer;

    /**
     * The superclass call skips the override, so contentContainer is detached rather than emptied.
     * Next, contentContainer is nested in adView at full size (-1 is MATCH_PARENT), and adView
     * becomes the only direct child.
     */
    public final void attachNativeAd(NativeAdView adView) {
        y4.c_2.x0(adView);
        setOnClickListener(null);
        super.removeAllViews();
        FrameLayout container = this.contentContainer;
        y4.c_2.x0(container);
        adView.addView(container, -1, new ViewGroup.LayoutParams(-1, -1));
        super.addView(adView, -1, generateDefaultLayoutParams());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach to a window schedules a task built from this view on the main executor, with
        // a delay of 2000.
        androidx.activity.b_2 task = new androidx.activity.b_2(this, 11);
        AdsExecutor.main.runDelayed(2000, task);
    }

    public NativeAdContainer(Context context) {
        super(context, null, 0);

        // super.addView(View) still reaches the overridden addView below. The child count is zero
        // at that point, so the container is placed directly in this layout.
        contentContainer = new FrameLayout(context, null, 0, 0);
        super.addView(contentContainer);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        FrameLayout container = this.contentContainer;
        // The view goes directly into this layout when there are no children yet or when the check
        // against contentContainer passes. Otherwise it goes inside contentContainer.
        if (super.getChildCount() != 0 && !y4.c_2.c(container, child)) {
            container.addView(child, index, params);
        } else super.addView(child, index, params);
    }

    @Override
    public final void removeAllViews() {
        setOnClickListener(null);
        FrameLayout container = this.contentContainer;
        container.removeAllViews();
        // After attachNativeAd, contentContainer sits inside the ad view instead of here. In that
        // case the ad view is dropped and the container is added back; the child count is zero, so
        // addView places it directly.
        if (indexOfChild(container) < 0) {
            super.removeAllViews();
            y4.c_2.x0(container);
            addView(container, -1, generateDefaultLayoutParams());
        }
    }

    @Override
    public final void removeView(View child) {
        y4.c_2.k(child, "child");
        FrameLayout container = this.contentContainer;
        if (!y4.c_2.c(child, container)) {
            container.removeView(child);
            return;
        }
        ViewParent peek = child.getParent();
        if (peek instanceof ViewGroup) {
            if (!y4.c_2.c(peek, this)) {
                ((ViewGroup) peek).removeView(child);
                super.removeView((ViewGroup) peek);
            } else super.removeView(child);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The Error only puts a stack trace in the log entry. Nothing is thrown, and the
        // wrap-content params are still applied.
        if (params != null && (params.height == -2 || params.width == -2)) {
            Error error = new Error();
            Log.e("CAS.AI", "Native View not supported LayoutParams.WRAP_CONTENT size.: ".concat(error.getClass().getName()), error);
        }
        super.setLayoutParams(params);
    }

    public static final int DEFAULT_VALUE = 0;
}
