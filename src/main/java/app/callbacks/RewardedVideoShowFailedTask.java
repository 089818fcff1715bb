/*
 * Runnable that keeps the IronSourceError given at construction and, when run, passes it unchanged
 * to onRewardedVideoAdShowFailed on the object in field a of its e_2 listener.
 */
package app.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class RewardedVideoShowFailedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;
    public final IronSourceError error;

    @Override
    public final void run() {
        listener.a.onRewardedVideoAdShowFailed(this.error);
    }

    public RewardedVideoShowFailedTask(com.ironsource.mediationsdk.sdk.e_2 listener, IronSourceError error) {
        this.listener = listener;
        this.error = error;
    }
}
