package thermo.app.core.ads;

import android.app.Activity;

import ads.AdManager;
import app.init.ThermManager;

/**
 * The main screen's page-change interstitial. Its ad is shown by the mediation manager that App
 * started; it is there once that manager is.
 */
public final class InterstitialManager {
    public static final String TAG = "InterstitialManager";

    private static InterstitialManager instance;

    public int adShownCount;
    public Interstitial interstitialAd;

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        ThermManager thermManager = ThermManager.instance;
        if (instance.interstitialAd == null && thermManager != null && thermManager.manager != null) {
            instance.interstitialAd = new Interstitial(thermManager.manager);
        }
        return instance;
    }

    /** One show of the mediation manager's interstitial, with the callback set before it. */
    public static final class Interstitial {
        private final AdManager manager;
        private InterstitialCallback callback;

        Interstitial(AdManager manager) {
            this.manager = manager;
        }

        public void setFullScreenContentCallback(InterstitialCallback callback) {
            this.callback = callback;
        }

        public void show(Activity activity) {
            manager.show(activity, callback);
        }
    }
}
