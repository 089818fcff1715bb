/*
 * Loads and shows an AdColony interstitial, rewarded or not, for one zone. requestAd starts the
 * load with AdColonyInterstitialListener, which stores the filled ad in the interstitial field and
 * reports it loaded; show and destroy then act on that field.
 */
package com.velvovik.adapters.adcolony;

import android.app.Activity;

import com.adcolony.sdk.n_2;
import com.adcolony.sdk.q_2;
import com.velvovik.mediation.MediationAd;

import json.JsonUtils;

public final class AdColonyInterstitialAd extends MediationAd 
        implements q_2 {

    public n_2 interstitial;

    public final boolean rewarded;

    public final String adMarkup;

    public final AdColonyInterstitialListener listener;
    
    public AdColonyInterstitialAd(String zone, String adMarkup, boolean rewarded) {
        super(zone);
        this.rewarded = rewarded;
        this.adMarkup = adMarkup;
        this.listener = new AdColonyInterstitialListener(this);
        this.isPreloaded = false;
    }

    @Override
    public final void requestAd() {
        // An empty result from d_2.l() is reported as not initialized with code 5000, and no
        // request is sent.
        if (com.adcolony.sdk.d_2.l().length() == 0) {
            notifyFailed(0, 5000, "Not initialized");
        } else {
            com.adcolony.sdk.e_2 options = new com.adcolony.sdk.e_2();
            String adMarkup = this.adMarkup;
            if (adMarkup != null) {
                JsonUtils.putString(options.a, "adm", adMarkup);
            }
            AdColonyInterstitialListener listener = this.listener;
            com.adcolony.sdk.d_2.n(adUnit, listener, options);
        }
    }

    @Override
    public final boolean isReady() {
        // Readiness needs both the base state and a stored ad object, so isReady turns false once
        // destroy clears the field.
        return super.isReady()
                && interstitial != null;
    }

    @Override
    public final void show(Activity activity) {
        n_2 interstitial = this.interstitial;
        // With no stored ad, or when b() returns true, a new load starts instead of a show.
        if(interstitial == null || interstitial.b()) {
            loadAd();
            return;
        }
        
        if (rewarded == true) {
            // Only rewarded ads register this object with d_2.p before showing.
            com.adcolony.sdk.d_2.p(this);
        }
        
        // A false result from e() is reported through notifyError rather than as a load failure.
        if (!interstitial.e()) {
            notifyError("Look at AdColony console for details");
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        n_2 interstitial = this.interstitial;
        if(interstitial != null) {
            interstitial.a();
        }
        this.interstitial = null;
    }

}
