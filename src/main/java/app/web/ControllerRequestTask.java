/*
 * Runnable that defers one four-argument call, handing placement, data, request and load callback
 * to the object in controller.a. The field is read only when run() executes, and nothing happens
 * if it is null then.
 */
package app.web;

import com.ironsource.sdk.controller.g_2;
import com.ironsource.sdk.controller.n_2;

public final class ControllerRequestTask implements Runnable {
    public final g_2 controller;

    public final String placement;

    public final String data;

    public final com.ironsource.sdk.g.c_2 request;

    public final com.ironsource.sdk.j.a.c_2 loadCallback;

    public ControllerRequestTask(g_2 controller, String placement, String data, com.ironsource.sdk.g.c_2 request,
            com.ironsource.sdk.j.a.c_2 loadCallback) {
        this.controller = controller;
        this.placement = placement;
        this.data = data;
        this.request = request;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        // Unlike ControllerCallbackTask, this calls the four-argument overload, which also takes
        // the request and its load callback.
        n_2 callbacks = this.controller.a;
        if (callbacks != null) {
            // When controller.a is null this line is skipped, so loadCallback is never called for
            // this request.
            callbacks.a(this.placement, this.data, this.request, this.loadCallback);
        }
    }
}
