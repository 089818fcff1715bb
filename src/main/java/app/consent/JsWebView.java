/*
 * WebView subclass that queues JavaScript calls onto the supplied Handler's thread. It keeps a
 * ready flag that starts false and a reference to a d8_2.
 */
package app.consent;

import android.os.Handler;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.d8_2;

public final class JsWebView extends WebView {
    public static final int DEFAULT_FLAG;

    public final Handler handler;
    public final d8_2 bridge;

    public boolean ready;

    public JsWebView(final WebViewContext context, final Handler handler, final d8_2 bridge) {
        super(context);
        this.ready = false;
        this.handler = handler;
        this.bridge = bridge;
    }

    // Builds "function(argument);" and runs it on the handler's thread
    public final void callJs(final String function, final String argument) {
        final int functionLength = function.length();
        // valueOf turns a null argument into "null", so length cannot throw. The capacity adds 3
        // for the parentheses and semicolon; for example, "f" and "1" give 5, the length of
        // "f(1);".
        final int argumentLength = String.valueOf(argument).length();
        final String script = com.mbridge.msdk.video.bt.a.d_2.o(
                new StringBuilder(functionLength + 3 + argumentLength), function, "(", argument, ");");
        // Posting defers running the script to the handler's thread instead of the calling thread.
        this.handler.post(new androidx.appcompat.widget.j_2(this, script, 17));
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
