/*
 * Runnable that, when run, calls onOfferwallClosed on the object held in field c of its e_2
 * listener.
 */
package app.callbacks;

public final class OfferwallClosedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.c.onOfferwallClosed();
    }

    public OfferwallClosedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
