/*
 * Assembles a NativeAdData from seven injected providers plus the shared main-thread Handler and
 * background executor held in Threads. Each get call pulls a fresh value from every provider and
 * casts it to the type the NativeAdData constructor takes. A provider bound to the wrong type
 * therefore fails with ClassCastException at get time, not when the factory is constructed.
 */
package app.consent;

import android.app.Application;

import app.checks.Preconditions;
import app.sdk.NativeAdData;

public final class AppComponentFactory implements Factory {
    public final Provider applicationProvider;
    public final Provider settingsProvider;
    public final Provider configProvider;
    public final Provider stateProvider;
    public final Provider dataProvider;
    public final Provider storageProvider;
    public final Provider logProvider;

    public AppComponentFactory(
            final androidx.fragment.app.m_2 applicationProvider,
            final Provider settingsProvider,
            final Provider configProvider,
            final Provider stateProvider,
            final ConfigProvider dataProvider,
            final SettingsProvider storageProvider,
            final Provider logProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.dataProvider = dataProvider;
        this.storageProvider = storageProvider;
        this.logProvider = logProvider;
    }

    @Override
    public final NativeAdData get() {
        // Both shared thread resources are checked before use, so a null one fails here through
        // the precondition check instead of inside NativeAdData.
        Preconditions.checkNotNull(Threads.mainHandler);
        Preconditions.checkNotNull(Threads.backgroundExecutor);
        // Arguments are positional, so this order must match the NativeAdData constructor.
        // dataProvider and storageProvider are cast back to the concrete types the constructor
        // required, so those two casts cannot fail.
        return new NativeAdData(
                (Application) applicationProvider.get(),
                (ConfigHolder) settingsProvider.get(),
                Threads.mainHandler,
                Threads.backgroundExecutor,
                (StoredInfoSource) configProvider.get(),
                (AtomicReferenceHolder) stateProvider.get(),
                ((ConfigProvider) dataProvider).get(),
                ((SettingsProvider) storageProvider).get(),
                (SdkConfig) logProvider.get()
        );
    }
}
