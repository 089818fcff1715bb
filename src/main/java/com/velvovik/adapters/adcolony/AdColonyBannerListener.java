/*
 * Receives AdColony banner callbacks for one AdColonyMultiFormatAd of type 0 and forwards them to
 * it, dropping fill results whose zone id differs from the owner's adUnit.
 */
package com.velvovik.adapters.adcolony;

import com.adcolony.sdk.h_2;
import com.adcolony.sdk.i_2;
import com.adcolony.sdk.r;

import core.SdkState;
import helpers.Utils;

public final class AdColonyBannerListener extends i_2 {

    public final AdColonyMultiFormatAd owner;

    public AdColonyBannerListener(AdColonyMultiFormatAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onClicked(h_2 ad) {
        owner.notifyClicked();
    }

    @Override
    public final void onRequestFilled(h_2 ad){
        AdColonyMultiFormatAd owner = this.owner;
        if (Utils.areEqual(owner.adUnit, ad.getZoneId())) {
            // Visibility 0 is View.VISIBLE; if getVisibility then reports anything else, the view
            // is destroyed instead of being handed to the owner, and the load fails with code
            // 360000.
            ad.setVisibility(0);
            if (ad.getVisibility() == 0) {
                owner.content = ad;
                owner.notifyLoaded();
            } else {
                owner.destroyView(ad);
                owner.notifyFailed(0, 360000, "Ad blocked by OS");
            }
        }
    }

    @Override
    public final void onRequestNotFilled(r zone) {
        AdColonyMultiFormatAd owner = this.owner;
        String adUnit = owner.adUnit;
        String zoneId = zone.a;
        // When the SDK is not initialized, disabled or stopped, zoneId is replaced, so the zone's
        // own id no longer drives the match below.
        if (!SdkState.isInitialized() || SdkState.getController().isDisabled || SdkState.getController().isStopped) {
            r.b();
            zoneId = "";
        }
        if (Utils.areEqual(adUnit, zoneId)) {
            if (zone.d != 1) {
                owner.notifyFailed(6, -1, "Ad Zone have not Banner format");
            } else if (zone.c()) {
                owner.requestAgain(3);
            } else {
                owner.notifyFailed(0, -1, "Ad Zone invalid");
            }
        }
    }

}
