/*
 * Turns a server reply for a rewarded ad unit into frames and reports the outcome through abstract
 * callbacks that subclasses supply. A network error goes to onError, which reports failure kind 1.
 * A reply goes to onSuccess. A reply whose status is not 1, or that parses to no frames, is
 * reported as failure kind 3. When requestType is 0, parsing runs on a shared executor and the
 * parsed unit is also handed to onCampaignUnitLoaded. When requestType is 1, parsing runs on the
 * calling thread and that callback is skipped.
 */
package com.mbridge.msdk.reward.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.a.a_2;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;
import com.mbridge.msdk.foundation.tools.y_2;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses receive results only through the three abstract callbacks below. The superclass's own
 * onPreExecute and onSuccess steps still run first.
 */
public abstract class RewardFrameRequest extends f_2<JSONObject> {
    private static final String TAG = "c";
    
    private String unitId;
    
    /**
     * Chooses how onSuccess handles a reply: 0 parses on a background executor, 1 parses inline.
     * Any other value makes onSuccess do nothing beyond the superclass call.
     */
    private int requestType;

    /**
     * Static accessor that reads the field of the instance passed in; a null argument throws
     * NullPointerException.
     */
    public static String getUnitId(RewardFrameRequest rewardFrameRequest) {
        return rewardFrameRequest.unitId;
    }

    /**
     * Both parsers receive this id, so it has to be set before a reply arrives.
     */
    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }
    
    @Override
    public void onError(a_2 volleyError) {
        // Logs the numeric code, builds a readable message with the shared helper, and reports the
        // failure as kind 1 with that code.
        y_2.d(TAG, "errorCode = " + volleyError.a);
        String errorMsg = com.mbridge.msdk.foundation.same.net.f.a_2.a(volleyError);
        onRequestFailed(volleyError.a, errorMsg, 1);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(k_2<JSONObject> response) {
        super.onSuccess(response);
        // When the reply or its network part is null, nothing is reported to the subclass.
        if (response != null) {
            com.mbridge.msdk.foundation.same.net.e.c_2 netResponse = response.c;
            if (netResponse != null) {
                if (requestType == 0) {
                    // The interceptor list from the network part is passed unchanged to
                    // onCampaignUnitLoaded.
                    List<com.mbridge.msdk.foundation.same.net.c.b_2> interceptors = netResponse.d;
                    JSONObject json = response.a;
                    int status = json.optInt("status");
                    if (1 == status) {
                        // Success
                        calcRequestTime(System.currentTimeMillis());
                        // Declared final so the runnable can read it. "v5" selects the V5 parser;
                        // any other value, including an empty one, selects the older parser.
                        final String version = json.optString("version");
                        // Parsing runs on a background executor
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                CampaignUnit unit = null;
                                if ("v5".equals(version)) {
                                    unit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject("data"), unitId);
                                    // Called before the frame check, so the subclass sees the unit
                                    // even when it is null or holds no frames.
                                    onCampaignUnitLoaded(interceptors, unit);
                                    if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                                        List<Frame> frames = unit.getListFrames();
                                        onFramesLoaded(frames);
                                        // Records the request time together with the number of
                                        // frames; for example, three frames pass 3.
                                        saveRequestTime(frames.size());
                                    } else {
                                        // The message prefers the unit's own msg and falls back to
                                        // the top-level "msg" when that is null or empty. Status
                                        // is 1 on this path, so an accepted reply with no frames
                                        // becomes onRequestFailed(1, msg, 3).
                                        String errorMsg = null;
                                        if (unit != null) {
                                            errorMsg = unit.getMsg();
                                        }
                                        if(TextUtils.isEmpty(errorMsg)) {
                                            errorMsg = json.optString("msg");
                                        }
                                        onRequestFailed(status, errorMsg, 3);
                                    }
                                } else {
                                    unit = CampaignUnit.parseCampaignUnit(json.optJSONObject("data"), unitId);
                                    onCampaignUnitLoaded(interceptors, unit);
                                    if(unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                                        List<Frame> frames = unit.getListFrames();
                                        onFramesLoaded(frames);
                                        saveRequestTime(frames.size());
                                    } else {
                                        String errorMsg = null;
                                        if (unit != null) {
                                            errorMsg = unit.getMsg();
                                        }

                                        if(TextUtils.isEmpty(errorMsg)) {
                                            errorMsg = json.optString("msg");
                                        }
                                        onRequestFailed(status, errorMsg, 3);
                                    }
                                }
                            }
                        };

                        // onSuccess returns before parsing finishes, and every callback on this
                        // path runs on the executor's thread, not the caller's.
                        com.mbridge.msdk.foundation.same.f.b_2.a().execute(runnable);
                    } else {
                        // A server-side error occurred
                        onRequestFailed(status, json.optString("msg"), 3);
                    }
                } else if (requestType == 1) {
                    List<com.mbridge.msdk.foundation.same.net.c.b_2> interceptors = netResponse.d;
                    JSONObject json = response.a;
                    int status = json.optInt("status");
                    // Applies the same status, version and frame checks as type 0, but
                    // synchronously, and never calls onCampaignUnitLoaded.
                    if (1 == status) {
                        // Success
                        calcRequestTime(System.currentTimeMillis());
                        CampaignUnit unit = null;
                        if ("v5".equals(json.optString("version"))) {
                            unit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject("data"), unitId);
                        } else {
                            unit = CampaignUnit.parseCampaignUnit(json.optJSONObject("data"), unitId);
                        }
                        if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                            List<Frame> frames = unit.getListFrames();
                            onFramesLoaded(frames);
                            saveRequestTime(frames.size());
                        } else {
                            String errorMsg = null;
                            if (unit != null) {
                                errorMsg = unit.getMsg();
                            }
                            if(TextUtils.isEmpty(errorMsg)) {
                                errorMsg = json.optString("msg");
                            }
                            onRequestFailed(status, errorMsg, 3);
                        }
                    } else {
                        // A server-side error occurred
                        onRequestFailed(status, json.optString("msg"), 3);
                    }
                }
            }
        }
    }
    
    public abstract void onFramesLoaded(List<Frame> frames);

    public abstract void onCampaignUnitLoaded(List<com.mbridge.msdk.foundation.same.net.c.b_2> interceptors, CampaignUnit unit);

    /**
     * errorcode is either the network error code or the reply status; the third argument is 1 for
     * network errors and 3 for rejected or empty replies.
     */
    public abstract void onRequestFailed(int errorcode, String msg, int requestType);
}
