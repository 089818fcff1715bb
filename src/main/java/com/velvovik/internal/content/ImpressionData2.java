/*
 * Takes a snapshot of an ad impression from another ImpressionInfo, adjusts and rounds its revenue
 * once, and reports it. The constructor copies the source's fields and fixes revenue from the
 * price accuracy and the shared AdServices config. recordImpression then adds to the shared
 * impression depth and revenue totals in AdServices, writes both to shared preferences, and sends
 * analytics events chosen by the bits of the config's setups. The getters only return the stored
 * snapshot.
 */
package com.velvovik.internal.content;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AdsConfig;
import com.velvovik.internal.services.ContextProvider;

import ads.AdFormat;
import ads.ImpressionInfo;

import storage.PrefsUtils;

public final class ImpressionData2 implements ImpressionInfo {

    public final int priceAccuracy;
    public final AdFormat format;
    public final double cost;
    public final String sourceName;
    public final int sourceId;
    public final String adUnitName;
    /**
     * Revenue of this single impression, already scaled and rounded by the constructor; getEcpm
     * and the analytics "value" both read it.
     */
    public final double revenue;
    public final String adId;

    public ImpressionData2(ImpressionInfo ad, double revenue, int priceAccuracy) {
        this.priceAccuracy = priceAccuracy;
        this.format = ad.getFormat();
        this.sourceName = ad.getSourceName();
        this.adUnitName = ad.getAdUnitName();
        this.sourceId = ad.getSourceId();
        this.cost = ad.getCost();
        // Price accuracy 2 impressions carry no revenue. The mediation scale applies unless bit
        // 0x200 is clear and at least one analytics channel bit (0x80 or 0x100) is set.
        if (priceAccuracy == 2) revenue = 0.0;
        else {
            AdsConfig adsConfig = AdServices.config;
            int setups = adsConfig.setups;
            boolean analyticsEnabled = (setups & 0x80) != 0 || (setups & 0x100) != 0;
            revenue *= (setups & 0x200) == 0 && analyticsEnabled ? 1.0F : adsConfig.mediationRevenueScale;
        }
        // Rounds to six decimals, half to even through Math.rint: 0.0012345678 becomes
        // rint(1234.5678) / 1e6 = 0.001235.
        this.revenue = Math.rint(revenue * 1_000_000.0) / 1_000_000.0;
        this.adId = ad.getAdId();
    }

    public final void recordImpression() {
        // Paused impressions and sources that are empty or named "LastPage" change no totals,
        // write no preferences and send no events.
        if (kotlin.jvm.internal.Intrinsics.areEqual(AdServices.impressionsPaused, Boolean.TRUE) || sourceName.isEmpty() || sourceName.equals("LastPage")) {
            return;
        }
        // Depth counts every impression that passes the guard, including those with zero revenue.
        AdServices.impressionDepth++;
        if (revenue > 0) {
            // Totals are kept as a long in millionths, so 0.001235 adds 1235; zero or negative
            // revenue leaves the total unchanged.
            AdServices.impressionRevenue += Math.round(revenue * 1_000_000.0);
        }

        // With no application the totals are only updated in memory and nothing is persisted.
        Application app = ((ContextProvider) AdServices.contextService).application;
        if (app != null) {
            try {
                SharedPreferences.Editor editor = PrefsUtils.getPrefs(app).edit();
                editor.putInt("prefs_impression_depth", AdServices.impressionDepth);
                editor.putLong("prefs_impression_revenue", AdServices.impressionRevenue);
                // apply() queues the write without blocking; any Throwable is logged and
                // swallowed, so the analytics step still runs.
                editor.apply();
            } catch (Throwable e) {
                logging.Logger.logError(e, "Edit CAS Prefs failed: ", e);
            }
        }
        AdsConfig settings = AdServices.config;
        // Price accuracy 2 impressions still count toward depth but are never sent to analytics.
        if (priceAccuracy == 2) return;
        boolean casChannel = (settings.setups & 0x80) != 0;
        boolean adSourceChannel = (settings.setups & 0x100) != 0;
        // Without either channel bit no Bundle is built.
        if (!casChannel && !adSourceChannel) return;

        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "CAS");
        bundle.putString("ad_source", sourceName);
        bundle.putString("ad_format", format.name());
        bundle.putString("ad_unit_name", adUnitName);
        bundle.putString("currency", "USD");
        bundle.putDouble("value", revenue);
        // Both events share one bundle, so with both bits set the same values are logged twice
        // under different event names.
        if (adSourceChannel) {
            settings.logEvent(bundle, "ad_impression");
        }
        if (casChannel) {
            settings.logEvent(bundle, "CAS_Impression");
        }
    }

    @Override
    public final double getCost() {
        return cost;
    }

    @Override
    public final String getAdUnitName() {
        return adUnitName;
    }

    @Override
    public final double getEcpm() {
        // Revenue per impression times 1000, e.g. 0.001235 gives 1.235.
        return revenue * 1000.0;
    }

    @Override
    public final AdFormat getFormat() {
        return format;
    }

    @Override
    public final boolean isValid() {
        // The snapshot always reports itself valid, whatever the source said.
        return true;
    }

    @Override
    public final String getSourceName() {
        return sourceName;
    }

    @Override
    public final int getSourceId() {
        return sourceId;
    }

    @Override
    public final String getAdId() {
        return adId;
    }
}
