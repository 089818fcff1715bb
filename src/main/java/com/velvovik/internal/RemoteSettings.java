/*
 * Holds one manager's mediation settings: networks with floor prices per format, app ids,
 * intervals and consent options. merge fills its gaps from another set.
 */
package com.velvovik.internal;

import com.velvovik.internal.mediation.MediationNetwork;

/** Mediation settings of one manager: the networks with their floors per format, and options. */
public final class RemoteSettings {
    /**
     * The arrays start empty rather than null, so merge can test their length.
     */
    public MediationNetwork[] networks = new MediationNetwork[0];
    public float[] bannerFloors = new float[0];
    public float[] interstitialFloors = new float[0];
    public float[] rewardedFloors = new float[0];
    public String admobAppId;
    public String maxAppId;
    public int globalValue;
    /**
     * The intervals and floorPercent start at -1 rather than 0.
     */
    public int bannerInterval = -1;
    public int interstitialInterval = -1;
    public int adMode;
    public int floorPercent = -1;
    public String privacyPolicy;
    public int consentFlags;
    public int consentState;
    public int endless;
    public String waterfallId;
    /**
     * Transient fields are skipped by Java serialization and, by default, by Gson.
     */
    public transient String elapsedString = "";
    public transient boolean ready;
    public transient boolean isActual;

    /** Takes from other what this one lacks. */
    public void merge(RemoteSettings other) {
        // The networks and all three floor arrays are taken together, so the floors stay with the
        // network list they came with. They are taken only when this set has no networks, even if
        // its own floors are filled.
        if (networks.length == 0) {
            networks = other.networks;
            bannerFloors = other.bannerFloors;
            interstitialFloors = other.interstitialFloors;
            rewardedFloors = other.rewardedFloors;
        }
        // Each id and the policy are copied only when null here; an empty string counts as set.
        if (admobAppId == null) admobAppId = other.admobAppId;
        if (maxAppId == null) maxAppId = other.maxAppId;
        if (privacyPolicy == null) privacyPolicy = other.privacyPolicy;
    }
}
