/*
 * Produces a new ApplicationHolder on each get call, wrapping whatever Application the injected
 * provider returns at that moment.
 */
package app.consent;

import android.app.Application;

public final class ApplicationHolderFactory implements Factory {
    public final Provider applicationProvider;

    public ApplicationHolderFactory(final androidx.fragment.app.m_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final ApplicationHolder get() {
        // The cast throws ClassCastException if the provider yields anything other than an
        // Application.
        return new ApplicationHolder((Application) this.applicationProvider.get());
    }
}
