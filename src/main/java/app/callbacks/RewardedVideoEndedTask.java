/*
 * Runnable that, when run, calls onRewardedVideoAdEnded on the object held in field a of its e_2
 * listener.
 */
package app.callbacks;

public final class RewardedVideoEndedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.a.onRewardedVideoAdEnded();
    }

    public RewardedVideoEndedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
