package app.stub;

import android.app.Activity;

import ads.AdCallback;
import ads.AdFormat;
import ads.AdManager;
import ads.LastPageAd;

/** The manager of a process that shows no ads: every show fails at once. */
public final class StubAdManager implements AdManager {
    private final String id;

    public StubAdManager(String id) {
        this.id = id;
    }

    @Override
    public void show(Activity activity, AdCallback callback) {
        if (callback != null) callback.onShowFailed("Manager is not initialized");
    }

    @Override
    public boolean isEnabled(AdFormat format) {
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setLastPageAd(LastPageAd ad) {
    }
}
