/*
 * Runnable that keeps the IronSourceError given at construction and, when run, hands that same
 * error to onInterstitialAdLoadFailed on the object in field b of its e_2 listener.
 */
package app.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class InterstitialLoadFailedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;
    public final IronSourceError error;

    @Override
    public final void run() {
        listener.b.onInterstitialAdLoadFailed(this.error);
    }

    public InterstitialLoadFailedTask(com.ironsource.mediationsdk.sdk.e_2 listener, IronSourceError error) {
        this.listener = listener;
        this.error = error;
    }
}
