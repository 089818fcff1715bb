package ads;

import android.app.Activity;

/** A mediation manager: shows fullscreen ads for the formats it has enabled. */
public interface AdManager {
    void show(Activity activity, AdCallback callback);

    boolean isEnabled(AdFormat format);

    String getId();

    void setLastPageAd(LastPageAd ad);
}
