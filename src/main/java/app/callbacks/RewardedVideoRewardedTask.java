/*
 * Runnable that keeps the Placement given at construction and, when run, passes that same
 * Placement to onRewardedVideoAdRewarded on the object in field a of its e_2 listener.
 */
package app.callbacks;

import com.ironsource.mediationsdk.model.Placement;

public final class RewardedVideoRewardedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;
    public final Placement placement;

    @Override
    public final void run() {
        listener.a.onRewardedVideoAdRewarded(this.placement);
    }

    public RewardedVideoRewardedTask(com.ironsource.mediationsdk.sdk.e_2 listener, Placement placement) {
        this.listener = listener;
        this.placement = placement;
    }
}
