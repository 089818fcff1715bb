/*
 * Creates a new JsWebView on each get call from a WebViewContext taken from one provider, the
 * shared main-thread Handler, and a d8_2 built by the bridge provider.
 */
package app.consent;

import android.os.Handler;

import com.google.android.gms.internal.ads.d8_2;

import app.checks.Preconditions;

public final class BridgeWebViewFactory implements Factory {
    public final Provider contextProvider;
    public final Provider bridgeProvider;

    public BridgeWebViewFactory(final Provider contextProvider, final Provider bridgeProvider) {
        this.contextProvider = contextProvider;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public final Object get() {
        final WebViewContext context = (WebViewContext) this.contextProvider.get();
        final Handler mainHandler = Threads.mainHandler;
        Preconditions.checkNotNull(mainHandler);
        // bridgeProvider is cast to ConsentComponentFactory, so it must be that factory; any other
        // Provider passed to the constructor makes this cast throw ClassCastException.
        final d8_2 bridge = ((ConsentComponentFactory) this.bridgeProvider).get();
        return new JsWebView(context, mainHandler, bridge);
    }
}
