/*
 * Runnable that keeps the IronSourceError given at construction and, when run, passes it unchanged
 * to onOfferwallShowFailed on the object in field c of its e_2 listener.
 */
package app.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class OfferwallShowFailedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;
    public final IronSourceError error;

    @Override
    public final void run() {
        listener.c.onOfferwallShowFailed(this.error);
    }

    public OfferwallShowFailedTask(com.ironsource.mediationsdk.sdk.e_2 listener, IronSourceError error) {
        this.listener = listener;
        this.error = error;
    }
}
