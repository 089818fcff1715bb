/*
 * Builds a JSON bid request for one AdColony placement and posts it over HTTP, and creates the
 * matching ad object once a bid is known. startSignalCollection first requires an IPv4 or IPv6
 * address and then hands AdColony.collectSignals a callback carrying this bidder and the request.
 * buildBidRequest fills one JSONStringer from shared caches (AdServices device info, network and
 * privacy state, and AdsContext user info) plus the request's context and floor. It then sends the
 * result with an HttpTask that receives this bidder. createAd picks an ad class from the inherited
 * ad format and passes along the payload from the bid settings.
 */
package com.velvovik.adapters.adcolony;

import android.content.Context;
import android.location.Location;
import android.util.DisplayMetrics;

import com.adcolony.sdk.AdColony;
import com.velvovik.adapters.AdColonyAdapter;
import com.velvovik.internal.bidding.BidRequest;
import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.DeviceInfo;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.velvovik.mediation.bidding.BidSettings;
import com.velvovik.mediation.bidding.BidderBase;
import com.google.android.gms.internal.ads.j21;

import logging.Logger;

import network.HttpTask;

import mathutils.MathUtils;

import http.HttpRequest;
import http.RequestBodies;

import ads.AdSize;
import ads.UserInfo;

import adscore.AdsContext;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Keeps only the adapter and ad size; placementId, adFormat and bidSettings come from BidderBase.
 */
public final class AdColonyBidding extends BidderBase {

    /**
     * Written as the dnt value, so every request carries 0 there.
     */
    public static final int ZERO_VALUE = 0;
    public final AdColonyAdapter adapter;
    /**
     * Null selects a video impression in buildBidRequest; otherwise its height picks one of three
     * banner sizes.
     */
    public final AdSize adSize;

    /**
     * Writes the whole request into one JSONStringer in a fixed nesting order; prices is copied
     * unchanged into imp.ext.adc_data. Null or empty prices reports failure through
     * onRequestFailed and sends nothing. Every object or array opened here must be closed in
     * reverse order, because JSONStringer throws JSONException on mismatched nesting or on a key
     * that gets no value.
     */
    public final void buildBidRequest(BidRequest request, String prices) throws JSONException {
        if (prices == null || prices.length() == 0) {
            onRequestFailed("Collect signals failed");
            return;
        }
        JSONStringer source = new JSONStringer().object();
        source.key("id").value(request.id);
        source.key("at").value(2);
        DeviceInfo deviceInfoCache = AdServices.deviceInfo;
        JSONStringer deviceJson = source.key("device").object();

        JSONStringer geoJson = deviceJson.key("geo").object();
        // Zero means no geo source was found, and then no type key is written; a location wins
        // over the country value because it is checked second.
        int geoType = 0;
        if (deviceInfoCache.country != null) {
            geoJson.key("country").value(deviceInfoCache.country);
            // 2 = derived from IP address
            geoType = 2;
        }
        UserInfo userInfoCache = AdsContext.userInfo;
        Location location = userInfoCache.location;
        if (location != null) {
            // 1 = GPS/location services
            geoType = 1;
            geoJson.key("lat").value(location.getLatitude());
            geoJson.key("lon").value(location.getLongitude());
            geoJson.key("accuracy").value(Float.valueOf(location.getAccuracy()));
        }
        if (geoType > 0) {
            geoJson.key("type").value(geoType);
        }
        geoJson.endObject();

        deviceJson.key("ua").value(deviceInfoCache.userAgent);
        deviceJson.key("dnt").value(ZERO_VALUE);
        deviceJson.key("lmt").value(deviceInfoCache.limitAdTracking);
        if (deviceInfoCache.ip != null) {
            deviceJson.key("ip").value(deviceInfoCache.ip);
        }
        if (deviceInfoCache.ipv6 != null) {
            deviceJson.key("ipv6").value(deviceInfoCache.ipv6);
        }
        if (deviceInfoCache.advertisingId != null) {
            deviceJson.key("ifa").value(deviceInfoCache.advertisingId);
        }
        deviceJson.key("devicetype").value(deviceInfoCache.deviceType);
        deviceJson.key("make").value(android.os.Build.MANUFACTURER);
        deviceJson.key("model").value(android.os.Build.MODEL);
        deviceJson.key("os").value("Android");
        deviceJson.key("osv").value(android.os.Build.VERSION.RELEASE);
        deviceJson.key("language").value(Locale.getDefault().getLanguage());
        deviceJson.key("carrier").value(deviceInfoCache.carrier);
        deviceJson.key("connectiontype").value(AdServices.network.getConnectionType());

        // The hashed Android ID is left out when privacy flag taggedAudience equals 1, and also
        // whenever the cached hash is null.
        if (AdServices.privacy.taggedAudience != 1) {
            if (deviceInfoCache.androidIdMd5 != null) {
                deviceJson.key("dpidmd5").value(deviceInfoCache.androidIdMd5);
            }
        }

        Context ctx = request.context;
        // Screen metrics come from the request's context, so the request must carry a non-null
        // context.
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        deviceJson.key("w").value(displayMetrics.widthPixels);
        deviceJson.key("h").value(displayMetrics.heightPixels);
        deviceJson.key("pxratio").value(Float.valueOf(displayMetrics.density));
        deviceJson.key("ppi").value(displayMetrics.densityDpi);

        JSONStringer deviceExtJson = deviceJson.key("ext").object();

        if (deviceInfoCache.vendorId != null) {
            deviceExtJson.key("ifv").value(deviceInfoCache.vendorId);
        }

        deviceExtJson.endObject();
        deviceJson.endObject();

        JSONStringer regsJson = source.key("regs").object();
        // A null result leaves coppa out; true sends 1 and false sends 0.
        Boolean coppaTagForChildDirected = AdServices.privacy.d("");
        if (coppaTagForChildDirected != null) {
            regsJson.key("coppa").value(coppaTagForChildDirected ? 1L : 0L);
        }
        JSONStringer regsExt = regsJson.key("ext").object();
        // Gdpr is 1 only when privacy field regulation equals "gdpr"; the user consent below is
        // read under the same condition.
        regsExt.key("gdpr").value("gdpr".equals(AdServices.privacy.regulation) ? 1 : 0);
        // The key is written before the switch, so each branch must supply exactly one value or
        // the stringer rejects the next key.
        regsExt.key("us_privacy");

        // Any result other than 1 or 2 falls to the default string.
        switch (AdServices.privacy.f()) {
            case 1:
                regsExt.value("1YY-");
                break;

            case 2:
                regsExt.value("1YN-");
                break;

            default:
                regsExt.value("1---");
                break;
        }

        regsExt.endObject();
        regsJson.endObject();

        JSONStringer cur = source.key("cur").array();
        cur.value("USD");
        cur.endArray();

        source.key("tmax").value(2000L);
        // Boolean.TRUE.equals treats a null testMode as off instead of failing on unboxing.
        if (Boolean.TRUE.equals(AdServices.testMode)) {
            // Sends "Test Mode" in the bid request
            source.key("test").value(1);
        }

        String sdkVersion = AdColony.getSDKVersion();
        String placementId = this.placementId;
        // Opens the single imp entry; the array and its object stay open through the banner or
        // video block, and keys written through source land in that object because JSONStringer
        // tracks nesting itself.
        source.key("imp").array().object();
        source.key("id").value(request.id);
        source.key("tagid").value(placementId);
        source.key("displaymanager").value("AdColony");
        source.key("displaymanagerver").value(sdkVersion);
        source.key("bidfloor").value(request.floor).key("bidfloorcur").value("USD");
        source.key("secure").value(deviceInfoCache.secureRequest);

        JSONStringer ext = source.key("ext").object();
        // The collected signal string travels here untouched.
        ext.key("adc_data").value(prices);

        ext.key("adc_zone_id").value(placementId);
        ext.key("adc_app_id").value(adapter.getAppID());
        ext.endObject(); // end imp.ext

        // The check comes down to adSize being null: no size means a video impression, with instl
        // 1 only when the ad format is 2.
        if ((adSize == null ? null : Integer.valueOf(adSize.height)) == null) {
            source.key("instl").value(adFormat == 2 ? 1 : 0);
            JSONStringer video = source.key("video").object();
            DisplayMetrics info = ctx.getResources().getDisplayMetrics();
            // Pixels are divided by density to get density-independent size; for example 1080 px
            // at density 2.75 gives 392.7 before rounding.
            video.key("w").value(MathUtils.roundToInt(info.widthPixels / info.density));
            video.key("h").value(MathUtils.roundToInt(info.heightPixels / info.density));
            JSONStringer mimes = video.key("mimes").array();
            mimes.value("video/mp4");
            mimes.endArray();
            video.key("skip").value(1);
            video.key("skipmin").value(6);
            video.key("skipafter").value(5);
            video.key("minduration").value(0);
            video.key("maxduration").value(60);
            video.key("linearity").value(1);
            video.endObject();
        } else {
            JSONStringer banner = source.key("banner").object();
            if (adSize != null) {
                // Heights map to fixed sizes: 250 or more gives 300x250, 90 to 249 gives 728x90,
                // and anything lower, such as 50, gives 320x50.
                if (adSize.height > 249) {
                    banner.key("w").value(300);
                    banner.key("h").value(250);
                } else if (adSize.height > 89) {
                    banner.key("w").value(728);
                    banner.key("h").value(90);
                } else {
                    banner.key("w").value(320);
                    banner.key("h").value(50);
                }
            }
            JSONStringer mimes = banner.key("mimes").array();
            mimes.value("text/html");
            mimes.value("text/javascript");
            mimes.value("image/gif");
            mimes.value("image/png");
            mimes.value("image/jpeg");
            mimes.endArray();
            banner.endObject();
        }

        // Closes the imp object and then the imp array, returning to the root object for app and
        // user.
        source.endObject().endArray();

        JSONStringer appJson = source.key("app").object();
        appJson.key("id").value(adapter.getAppID());

        JSONStringer publisher = appJson.key("publisher").object();
        publisher.key("id").value(adapter.getAppPublisherId());
        publisher.endObject();

        // The application context's package name serves as the bundle and also forms the store
        // page link.
        String bundleId = ctx.getApplicationContext().getPackageName();

        appJson.key("bundle").value(bundleId);
        appJson.key("storeurl").value("https://play.google.com/store/apps/details?id=" + bundleId);
        appJson.key("privacypolicy").value(1);
        if (deviceInfoCache.appName != null) {
            appJson.key("name").value(deviceInfoCache.appName);
        }
        if (deviceInfoCache.appVersion != null) {
            appJson.key("ver").value(deviceInfoCache.appVersion);
        }
        appJson.endObject();

        JSONStringer user = source.key("user").object();
        // Gender 1 sends M, 2 sends F, and any other value omits the key.
        if (userInfoCache.gender == 1) {
            user.key("gender").value("M");
        } else if (userInfoCache.gender == 2) {
            user.key("gender").value("F");
        }
        // Birth year is the current calendar year minus age, so age 30 gives the year thirty years
        // back; any failure is logged and not rethrown.
        if (userInfoCache.age > 0) {
            try {
                user.key("yob").value(Calendar.getInstance().get(Calendar.YEAR) - userInfoCache.age);
            } catch (Throwable e) {
                Logger.warn(e, "Calculate User year of birth failed: ", e);
            }
        }

        JSONStringer userExt = user.key("ext").object();
        // Consent is read only under gdpr; a null result omits the key, true sends "1" and false
        // "0".
        if ("gdpr".equals(AdServices.privacy.regulation)) {
            Boolean gdprConsent = AdServices.privacy.c("");
            if (gdprConsent != null) {
                userExt.key("consent").value(gdprConsent ? "1" : "0");
            }
        }
        userExt.endObject();

        user.endObject();

        // The adapter's ssp id goes in the query string of the endpoint.
        String host = "https://rtb.adcolony.com/bid_request?ssp_id=" + adapter.getSspId();
        // Closing the root object completes the document; JSONStringer leaves toString's result
        // undefined while anything is still open.
        String body = source.endObject().toString();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url(host);
        httpRequest.method("POST", RequestBodies.create(body));
        // The POST is started with this bidder passed to the task; the remaining arguments are
        // passed as they stand.
        new HttpTask(httpRequest, this, true, 8).start();
    }

    @Override
    public final void startSignalCollection(BidRequest request) {
        // Either address family is enough; only when both are null does the request fail before
        // any signals are collected.
        boolean validIP = AdServices.deviceInfo.ip != null || AdServices.deviceInfo.ipv6 != null;
        if (!validIP) {
            onRequestFailed("Ip Address can not be empty");
            return;
        }

        // The callback receives this bidder and the request, tying the collected signals back to
        // this request.
        AdColony.collectSignals(new AdColonyBidTokenCallback(this, request));
    }

    @Override
    public final MediationAd createAd() {
        // Format 1 builds a multi-format ad, while 2 and 4 both build an interstitial that differs
        // only in the boolean flag; any other format throws j21. Missing bid settings or a missing
        // payload pass an empty string instead.
        int format = adFormat;
        if (format == 1) {
            BidSettings bs = bidSettings;
            return new AdColonyMultiFormatAd(placementId, bs == null || bs.payload == null ? "" : bs.payload);
        } else if (format == 2) {
            BidSettings bs = bidSettings;
            return new AdColonyInterstitialAd(placementId, bs == null || bs.payload == null ? "" : bs.payload, false);
        } else if (format == 4) {
            BidSettings bs = bidSettings;
            return new AdColonyInterstitialAd(placementId, bs == null || bs.payload == null ? "" : bs.payload, true);
        } else {
            throw new j21(0);
        }
    }

    /**
     * type goes to BidderBase unchanged; the adapter and size are kept for buildBidRequest.
     */
    public AdColonyBidding(int type, MediationData data, String placementId, AdColonyAdapter adapter, AdSize adSize) {
        super(type, data, placementId);
        this.adapter = adapter;
        this.adSize = adSize;
    }
}
