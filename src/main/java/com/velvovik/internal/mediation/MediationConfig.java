/*
 * Immutable settings for one mediation source: whether it is enabled, whether it is cached, and
 * the network adapter behind it.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.NetworkAdapter;

public final class MediationConfig {

    public final boolean isEnabled;

    public final boolean isCached;

    public final NetworkAdapter source;

    public MediationConfig(boolean isEnabled, boolean isCached, NetworkAdapter source) {
        this.isEnabled = isEnabled;
        this.isCached = isCached;
        this.source = source;
    }
}
