/*
 * Runnable that, when run, calls onRewardedVideoAdClosed on the object held in field a of its e_2
 * listener.
 */
package app.callbacks;

public final class RewardedVideoClosedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.a.onRewardedVideoAdClosed();
    }

    public RewardedVideoClosedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
