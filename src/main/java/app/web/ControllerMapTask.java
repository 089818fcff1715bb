/*
 * Runnable that defers passing a request, a header map and a load callback to the object in
 * controller.a. The field is read only when run() executes, and the call is skipped if it is null
 * then.
 */
package app.web;

import com.ironsource.sdk.controller.g_2;
import com.ironsource.sdk.controller.n_2;

import java.util.Map;

public final class ControllerMapTask implements Runnable {
    public final g_2 controller;

    public final com.ironsource.sdk.g.c_2 request;

    /**
     * A raw Map is kept and handed on exactly as it was given.
     */
    public final Map headers;

    public final com.ironsource.sdk.j.a.c_2 loadCallback;

    public ControllerMapTask(g_2 controller, com.ironsource.sdk.g.c_2 request, Map headers,
            com.ironsource.sdk.j.a.c_2 loadCallback) {
        this.controller = controller;
        this.request = request;
        this.headers = headers;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        // A null controller.a at run time drops the request, and loadCallback is not called.
        n_2 callbacks = this.controller.a;
        if (callbacks != null) {
            callbacks.b(this.request, this.headers, this.loadCallback);
        }
    }
}
