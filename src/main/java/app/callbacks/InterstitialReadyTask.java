/*
 * Runnable that, when run, calls onInterstitialAdReady on the object held in field b of its e_2
 * listener.
 */
package app.callbacks;

public final class InterstitialReadyTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.b.onInterstitialAdReady();
    }

    public InterstitialReadyTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
