/*
 * A JSONObject for remote network fields whose strict getters treat zero or empty values as
 * missing. In those cases they throw MediationException unchecked, although the JSONObject
 * signatures do not declare it. Banner fields are read under a prefix. createBidder returns a
 * cross-mediation bidder only when a mediation name other than "cas" is present. buildRtbKey picks
 * the real-time bidding key from the ad type and banner size.
 */
package com.velvovik.mediation;

import com.velvovik.internal.bidding.CrossMediationBidUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdSize;

public final class RemoteFieldReader extends JSONObject {

    public RemoteFieldReader(String json) throws JSONException {
        super(json);
    }

    public RemoteFieldReader() {
    }

    public final String getBannerField(String key) {
        // For example, "rtb" reads "banner_rtb" and throws if that is missing or empty.
        return getString("banner_".concat(key));
    }

    public final CrossMediationBidUnit createBidder(MediationData data) {
        String networkOrApp = optString("mediation");
        // An empty or "cas" mediation value means no bidder is created.
        if (networkOrApp.length() == 0 || networkOrApp.equals("cas")) {
            return null;
        }
        return new CrossMediationBidUnit(data, networkOrApp);
    }

    @Override
    public final int getInt(String key) {
        // Zero also counts as missing: for {"x":0}, getInt("x") throws with the message "ID not
        // found with key x".
        int res = optInt(key, 0);
        if (res == 0) {
            throw rethrowUnchecked(new MediationException(key, 0));
        }
        return res;
    }

    @Override
    public final long getLong(String key) {
        long res = optLong(key, 0L);
        if (res == 0L) {
            throw rethrowUnchecked(new MediationException(key, 0));
        }
        return res;
    }

    @Override
    public final String getString(String key) {
        // An empty string is treated the same as a missing key.
        String res = optString(key, "");
        if (res.length() == 0) {
            throw rethrowUnchecked(new MediationException(key, 0));
        }
        return res;
    }

    @Override
    public final Object opt(String key) {
        // A null key returns null before reaching JSONObject.opt.
        return key == null ? null : super.opt(key);
    }

    /**
     * Banner keys depend on size. For example, 300x250 with allowMrec gives MREC, 728x90 with
     * allowLeaderboard gives LEAD, 320x50 gives the plain key and under 50 high gives null.
     */
    public static String buildRtbKey(int type, AdSize size,boolean allowMrec,boolean allowLeaderboard) {
        if (type == 1) {
            // MREC is tested first, so a 728x250 size with both flags gives MREC. A 728x90 size
            // without allowLeaderboard gives the plain key.
            if (size == null) return null;
            if (allowMrec && size.height > 249) {
                return "banner_rtbMREC";
            } else if (allowLeaderboard && size.height > 89 && size.width >= 728) {
                return "banner_rtbLEAD";
            } else if (size.height > 49) {
                return "banner_rtb";
            } else {
                return null;
            }
        }
        // Only types 2 and 4 have keys; any other type gives null.
        switch (type) {
            case 2:
                return "inter_rtb";
            case 4:
                return "reward_rtb";
            default:
                return null;
        }
    }

    // Throws the checked exception without declaring it on the JSONObject overrides
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast is not checked at runtime, so the checked exception leaves as is, and
        // callers can write throw on the result.
        throw (T) thrown;
    }
}
