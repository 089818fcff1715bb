/*
 * Runnable that, when run, calls onRewardedVideoAdStarted on the object held in field a of its e_2
 * listener.
 */
package app.callbacks;

public final class RewardedVideoStartedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.a.onRewardedVideoAdStarted();
    }

    public RewardedVideoStartedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
