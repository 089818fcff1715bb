/*
 * A banner view subclass. Apart from isReadyToLoad, every override simply forwards to the
 * superclass. So the listener, manager, size, refresh interval and autoload setting behave exactly
 * as they do in the parent view.
 */
package app.ads;

import android.content.Context;

import com.velvovik.internal.impl.BannerView;

import ads.AdListener2;
import ads.AdManager;
import ads.AdSize;

public final class BannerAd extends BannerView {

    /**
     * The manager goes straight to the parent constructor, and no state of this class's own is
     * kept.
     */
    public BannerAd(Context context, AdManager manager) {
        super(context, manager);
    }

    @Override
    public final boolean isReadyToLoad() {
        // True as soon as currentAd holds an ad or adRequested reads true. It is false only when
        // neither holds.
        return this.currentAd != null || this.adRequested.get();
    }

    @Override
    public AdListener2 getAdListener() {
        return super.getAdListener();
    }

    @Override
    public AdManager getManager() {
        return super.getManager();
    }

    @Override
    public int getRefreshInterval() {
        return super.getRefreshInterval();
    }

    @Override
    public AdSize getSize() {
        return super.getSize();
    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        super.setAdListener(adListener);
    }

    @Override
    public void setAutoloadEnabled(boolean enabled) {
        super.setAutoloadEnabled(enabled);
    }

    @Override
    public void setManager(AdManager adManager) {
        super.setManager(adManager);
    }

    @Override
    public void setRefreshInterval(int interval) {
        super.setRefreshInterval(interval);
    }

    @Override
    public void setSize(AdSize adSize) {
        super.setSize(adSize);
    }
}
