/*
 * Runnable that defers one call, handing the stored placement, data and callback to the object in
 * controller.a when it runs. If that field is null at run time, the call is skipped without
 * notice.
 */
package app.web;

import com.ironsource.sdk.controller.g_2;
import com.ironsource.sdk.controller.n_2;
import com.ironsource.sdk.j.e_2;

public final class ControllerCallbackTask implements Runnable {
    public final g_2 controller;

    public final String placement;

    public final String data;

    public final e_2 callback;

    public ControllerCallbackTask(g_2 controller, String placement, String data, e_2 callback) {
        this.controller = controller;
        this.placement = placement;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The field is read when the task runs, not when it is built, so it reflects whatever
        // controller.a holds at that moment.
        n_2 callbacks = this.controller.a;
        if (callbacks != null) {
            callbacks.a(this.placement, this.data, this.callback);
        }
    }
}
