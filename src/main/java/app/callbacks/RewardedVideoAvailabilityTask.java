/*
 * Runnable that keeps the availability flag given at construction and, when run, passes it to
 * onRewardedVideoAvailabilityChanged on the object in field a of its e_2 listener.
 */
package app.callbacks;

public final class RewardedVideoAvailabilityTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;
    public final boolean available;

    @Override
    public final void run() {
        listener.a.onRewardedVideoAvailabilityChanged(this.available);
    }

    public RewardedVideoAvailabilityTask(com.ironsource.mediationsdk.sdk.e_2 listener, boolean available) {
        this.listener = listener;
        this.available = available;
    }
}
