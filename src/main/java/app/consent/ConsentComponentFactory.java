/*
 * Builds a fresh d8_2 on each get call from six injected providers and the shared Threads
 * main-thread Handler and background executor. Each provider result is cast to the constructor
 * parameter at its position. storageProvider supplies the WebViewContext, clockProvider the
 * UmpJsBridge and settingsProvider the StoredInfoSource, so go by the cast list rather than the
 * field names when rewiring.
 */
package app.consent;

import android.app.Application;

import com.google.android.gms.internal.ads.d8_2;

import app.checks.Preconditions;

public final class ConsentComponentFactory implements Factory {
    public final Provider applicationProvider;
    public final Provider storageProvider;
    public final Provider loggerProvider;
    public final Provider bridgeProvider;
    public final Provider clockProvider;
    public final Provider settingsProvider;

    public ConsentComponentFactory(
            final androidx.fragment.app.m_2 applicationProvider,
            final Provider storageProvider,
            final Provider loggerProvider,
            final BridgeProvider bridgeProvider,
            final Provider clockProvider,
            final Provider settingsProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.bridgeProvider = bridgeProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final d8_2 get() {
        // Fails early through the precondition check if either shared thread resource is null.
        Preconditions.checkNotNull(Threads.mainHandler);
        Preconditions.checkNotNull(Threads.backgroundExecutor);
        // bridgeProvider is cast back to BridgeProvider, the type the constructor requires, so
        // that cast always succeeds; the other casts depend on what each provider is bound to.
        return new d8_2(
                (Application) this.applicationProvider.get(),
                (WebViewContext) this.storageProvider.get(),
                Threads.mainHandler,
                Threads.backgroundExecutor,
                (SdkConfig) this.loggerProvider.get(),
                ((BridgeProvider) this.bridgeProvider).get(),
                (UmpJsBridge) this.clockProvider.get(),
                (StoredInfoSource) this.settingsProvider.get()
        );
    }
}
