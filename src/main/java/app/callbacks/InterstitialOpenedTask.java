/*
 * Runnable that, when run, calls onInterstitialAdOpened on the object held in field b of its e_2
 * listener.
 */
package app.callbacks;

public final class InterstitialOpenedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.b.onInterstitialAdOpened();
    }

    public InterstitialOpenedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
