/*
 * Runnable that, when run, calls onInterstitialAdClicked on the object held in field b of the e_2
 * listener it was built with.
 */
package app.callbacks;

public final class InterstitialClickedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.b.onInterstitialAdClicked();
    }

    public InterstitialClickedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
