package com.velvovik.mediation;

/**
 * b: user consent, c: audience tagged for children; both 0 unset, 1 yes, 2 no. d: the privacy
 * regulation that applies ("gdpr", "ccpa") or null.
 */
public final class PrivacySettings {
    public int b;
    public int c;
    public Object d;
}
