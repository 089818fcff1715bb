package app.thermo.core.managers;

import android.app.Activity;

import ads.AdCallback;
import ads.AdManager;
import app.common.util.PremiumUtils;
import app.init.ThermManager;

/** The onboarding promo interstitial, shown by the mediation manager that App started. */
public final class AdsManager {
    private static AdsManager instance;

    /** Told when the promo ad is closed or could not be shown. */
    public interface Listener {
        default void onAdClosed() {
        }

        default void onAdFailedToShow(String error) {
        }
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /** The mediation manager is started with the app and loads its ads itself. */
    public void init(Activity activity) {
    }

    /** False when no ad is to be shown (ad-free, or no manager); else the listener hears the end. */
    public boolean showInterstitial(Activity activity, Listener listener) {
        ThermManager thermManager = ThermManager.instance;
        AdManager manager = thermManager == null ? null : thermManager.manager;
        if (manager == null || PremiumUtils.isAdFree(activity)) {
            return false;
        }
        manager.show(activity, new AdCallback() {
            @Override
            public void onShowFailed(String message) {
                listener.onAdFailedToShow(message);
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
            }
        });
        return true;
    }
}
