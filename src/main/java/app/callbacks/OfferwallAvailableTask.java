/*
 * Runnable that keeps the availability flag given at construction and, when run, passes it to
 * onOfferwallAvailable on the object in field c of its e_2 listener.
 */
package app.callbacks;

public final class OfferwallAvailableTask implements Runnable {
    public final boolean available;
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.c.onOfferwallAvailable(this.available);
    }

    public OfferwallAvailableTask(com.ironsource.mediationsdk.sdk.e_2 listener, boolean available) {
        this.listener = listener;
        this.available = available;
    }
}
