/*
 * Immutable wrapper that carries one Application reference, set once at construction.
 */
package app.consent;

import android.app.Application;

public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(final Application application) {
        this.application = application;
    }
}
