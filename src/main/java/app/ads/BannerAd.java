package app.ads;

import android.content.Context;

import com.velvovik.internal.impl.d_2;

import mediation.AdListener2;
import mediation.AdManager;
import mediation.AdSize2;

public final class BannerAd extends d_2 {

    public BannerAd(Context context, AdManager manager) {
        super(context, manager);
    }

    @Override
    public final boolean f() {
        return this.l != null || this.k.get();
    }

    @Override
    public AdListener2 getAdListener() {
        super.getAdListener();
        return null;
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
    public AdSize2 getSize() {
        return super.getSize();
    }

    @Override
    public void setAdListener(AdListener2 adListener2) {
        super.setAdListener(adListener2);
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
    public void setSize(AdSize2 adSize2) {
        super.setSize(adSize2);
    }
}
