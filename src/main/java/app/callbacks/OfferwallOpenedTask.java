/*
 * Runnable that, when run, calls onOfferwallOpened on the object held in field c of its e_2
 * listener.
 */
package app.callbacks;

public final class OfferwallOpenedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;

    @Override
    public final void run() {
        listener.c.onOfferwallOpened();
    }

    public OfferwallOpenedTask(com.ironsource.mediationsdk.sdk.e_2 listener) {
        this.listener = listener;
    }
}
