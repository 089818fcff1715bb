/*
 * Runnable that, when run, calls onInterstitialAdClosed on the object held in field b of its e_2
 * listener.
 */
package app.callbacks;

public final class InterstitialClosedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.b.onInterstitialAdClosed();
    }

    public InterstitialClosedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
