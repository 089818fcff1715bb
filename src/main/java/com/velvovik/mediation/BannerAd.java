/*
 * Banner form of a mediation unit: a subclass supplies the ad view through getView, and readiness
 * requires that view as well as the base load state. When a manager is attached, its ad size is
 * copied and its standard size is mapped to a size code, which createLayoutParams later turns back
 * into pixel dimensions for the view. On destroy, the view is removed from its parent. Dismiss,
 * close and activity hooks are sealed as no-ops, and errors are posted straight as load failures
 * rather than as content actions.
 */
package com.velvovik.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.velvovik.internal.mediation.AdContainer;

import ads.AdSize;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BannerAd extends MediationAd {
    /**
     * Defaults to true through the one-argument constructor.
     */
    public boolean ownsView;
    public final AtomicBoolean attachGuard;
    /**
     * -1 until attachManager finds a standard size: 0 is BANNER, 1 LEADERBOARD and 2
     * MEDIUM_RECTANGLE.
     */
    public int sizeType;
    public AdSize adSize;
    public boolean refreshable = true;
    public final AtomicBoolean refreshPaused = new AtomicBoolean(false);

    public BannerAd(String placementId) {
        this(placementId, true);
    }

    public BannerAd(String placementId, boolean ownsView) {
        super(placementId);
        this.ownsView = ownsView;
        this.attachGuard = new AtomicBoolean(false);
        this.sizeType = -1;
        this.adSize = AdSize.BANNER;
    }

    public abstract View getView();

    public void onViewShown() {
    }

    public void onViewHidden() {
    }

    public void onViewRefreshed() {
    }

    public void completeImpression() {
    }

    @Override
    public final void attachManager(AdContainer manager, double revenue, MediationData netInfo) {
        super.attachManager(manager, revenue, netInfo);
        AdSize size = manager.getAdSize();
        // A null size from the manager keeps the constructor defaults: BANNER, with sizeType -1.
        if (size != null) {
            this.adSize = size;
            AdSize standardSize = size.getStandardSize();
            // For example, a size whose standard size is LEADERBOARD gives 1; a size with no
            // matching standard keeps -1, so createLayoutParams measures adSize itself.
            this.sizeType = Objects.equals(standardSize, AdSize.BANNER) ? 0 : Objects.equals(standardSize, AdSize.LEADERBOARD) ? 1 : Objects.equals(standardSize, AdSize.MEDIUM_RECTANGLE) ? 2 : -1;
        }
    }

    @Override
    public boolean isReady() {
        // The base check needs errorCode -1 and state 0, so a loaded banner with no view still
        // counts as not ready.
        return super.isReady() && getView() != null;
    }

    @Override
    public void onDestroy(Object content) {
        // Only a View whose parent is a ViewGroup is handled; the ad's own getView() is then
        // removed from that parent.
        if (content instanceof View) {
            ViewGroup viewGroup;
            ViewParent parent = ((View) content).getParent();
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                viewGroup.removeView(getView());
                logMessage("View removed from parent on Destroy");
            }
        }
    }

    /**
     * Final and empty, so banners never post the delayed dismiss task that MediationAd sends.
     */
    @Override
    public final void notifyDismissed() {
    }

    @Override
    public final void failWithError(String error) {
        // Code 0 with delay -1 sends the failure through postTask, and onLoadFailed then takes the
        // growing back-off path.
        postFailure(0, -1, error);
    }

    @Override
    public void onLoad() {
        // markLoading calls this right after setting state 2, so a banner load is always handed to
        // the executor.
        postLoad();
    }

    /**
     * Context comes from the manager, or from the context service when the manager has none.
     */
    public final ViewGroup.LayoutParams createLayoutParams() {
        Context context = requireContext();
        AdSize size;
        int sizeType = this.sizeType;
        // Size codes 0 to 2 pick the fixed standard sizes; any other code falls back to the
        // attached adSize.
        if (sizeType != 0) {
            if (sizeType != 1) {
                if (sizeType != 2) {
                    size = this.adSize;
                } else {
                    size = AdSize.MEDIUM_RECTANGLE;
                }
            } else {
                size = AdSize.LEADERBOARD;
            }
        } else {
            size = AdSize.BANNER;
        }
        return new ViewGroup.LayoutParams(size.widthPixels(context), size.heightPixels(context));
    }

    @Override
    public final void reportClose() {
    }

    @Override
    public final void onActivityAttached(Activity activity) {
    }
}
