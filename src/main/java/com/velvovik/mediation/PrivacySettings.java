package com.velvovik.mediation;

/**
 * userConsent: user consent, taggedAudience: audience tagged for children; both 0 unset, 1 yes,
 * 2 no. regulation: the privacy regulation that applies ("gdpr", "ccpa") or null.
 */
public final class PrivacySettings {
    public int userConsent;
    public int taggedAudience;
    public Object regulation;
}
