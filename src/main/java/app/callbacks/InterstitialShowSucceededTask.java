/*
 * Runnable that, when run, calls onInterstitialAdShowSucceeded on the object held in field b of
 * its e_2 listener, with no arguments.
 */
package app.callbacks;

public final class InterstitialShowSucceededTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.b.onInterstitialAdShowSucceeded();
    }

    public InterstitialShowSucceededTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
