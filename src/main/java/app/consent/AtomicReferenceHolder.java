/*
 * Pairs an injected provider with an AtomicReference that starts out holding null, giving callers
 * a thread-safe slot for one value.
 */
package app.consent;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceHolder {
    public final Provider provider;

    public final AtomicReference pendingRef;

    public AtomicReferenceHolder(final Provider provider) {
        this.pendingRef = new AtomicReference();
        this.provider = provider;
    }
}
