/*
 * Receives how an interstitial show went through the ads library's AdCallback and writes a debug
 * log line, tagged with InterstitialManager.TAG, when the show fails or the ad closes.
 */
package thermo.app.core.ads;

import android.app.Activity;
import android.util.Log;

import ads.AdCallback;

/** Hears how the page-change interstitial went. */
public final class InterstitialCallback implements AdCallback {

    public InterstitialCallback(InterstitialManager manager, Activity activity) {
    }

    @Override
    public void onShowFailed(String message) {
        Log.d(InterstitialManager.TAG, "The interstitial ad failed to show: " + message);
    }

    @Override
    public void onClosed() {
        Log.d(InterstitialManager.TAG, "The interstitial ad was dismissed.");
    }
}
