/*
 * Receives AdColony interstitial callbacks for one AdColonyInterstitialAd and forwards them as
 * notifications. Lifecycle callbacks act only when the ad equals the owner's stored interstitial,
 * so events from a replaced or destroyed ad are ignored. A fill is accepted only for the owner's
 * zone and, for rewarded ads, only when the zone entry allows it; the accepted ad then becomes the
 * owner's interstitial.
 */
package com.velvovik.adapters.adcolony;

import com.adcolony.sdk.n_2;
import com.adcolony.sdk.o_2;
import com.adcolony.sdk.r;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import core.SdkState;
import helpers.Utils;
import logging.Logger;

public final class AdColonyInterstitialListener extends o_2 {

    public final AdColonyInterstitialAd owner;

    public AdColonyInterstitialListener(AdColonyInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onClicked(n_2 ad) {
        if (Utils.areEqual(owner.interstitial, ad)) {
            owner.notifyClicked();
        }
    }

    @Override
    public final void onClosed(n_2 ad) {
        if (Utils.areEqual(owner.interstitial, ad)) {
            owner.notifyClosed();
        }
    }

    @Override
    public final void onExpiring(n_2 ad) {
        if (Utils.areEqual(owner.interstitial, ad)) {
            owner.notifyFailed(1001, 0,"Content expiring");
        }
    }

    @Override
    public final void onLeftApplication(n_2 ad) {
        
    }

    @Override
    public final void onOpened(n_2 ad) {
        if (Utils.areEqual(owner.interstitial, ad)) {
            owner.notifyOpened();
        }
    }

    @Override
    public final void onRequestFilled(n_2 w) {
        // Fills for other zones, or a null ad, are dropped before anything is stored.
        if (!Utils.areEqual(owner.adUnit, w != null ? w.i : null)) {
            return;
        }
        if (owner.rewarded == true) {
            r zoneItem = null;
            ExecutorService executor = com.adcolony.sdk.d_2.a;
            // Before configuration the lookup is skipped and only logged, leaving zoneItem null,
            // so the reward check below passes and the ad is accepted.
            if (!SdkState.isConfigured) {
                Logger.write(((StringBuilder) com.mbridge.msdk.video.bt.a.d_2.h(16,
                        "Ignoring call to AdColony.getZone() as AdColony has not yet been ",
                        "configured.").d).toString(), 0, 1, false);
            } else {
                HashMap map = SdkState.getController().zones;
                String zoneId = owner.adUnit;
                // The zone entry is created and cached in the controller's zones map on first use,
                // so later fills reuse the same object.
                if (map.containsKey(zoneId)) {
                    zoneItem = (r) map.get(zoneId);
                } else {
                    zoneItem = new r(zoneId);
                    SdkState.getController().zones.put(zoneId, zoneItem);
                }
            }
            // An entry whose i flag is false fails the load with code 6, and the ad is not stored.
            if(zoneItem != null && !zoneItem.i) {
                owner.notifyFailed(6, -1,
                        "Zone used for rewarded video have no reward option");
                return;
            }
        }
        owner.interstitial = w;
        owner.notifyLoaded();
    }

    @Override
    public final void onRequestNotFilled(r zone) {
        AdColonyInterstitialAd owner = this.owner;
        String adUnit = owner.adUnit;
        String zoneId = zone.a;
        // As in the banner listener, an uninitialized, disabled or stopped SDK replaces zoneId, so
        // the zone's id no longer drives the match.
        if (!SdkState.isInitialized() || SdkState.getController().isDisabled || SdkState.getController().isStopped) {
            r.b();
            zoneId = "";
        }
        if (Utils.areEqual(adUnit, zoneId)) {
            // Here d equal to 1 is the wrong-format case, the reverse of the banner listener's
            // check.
            if (zone.d == 1) {
                owner.notifyFailed(6, -1, "Ad Zone have invalid format");
            } else if (zone.c()) {
                owner.requestAgain(3);
            } else {
                owner.notifyFailed(0, -1, "Ad Zone invalid");
            }
        }
    }

}
