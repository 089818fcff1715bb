/*
 * Reads the device's ANDROID_ID from secure settings and caches it in deviceId, overwriting it on
 * each fetch.
 */
package com.velvovik.internal.services;

import android.content.Context;
import android.provider.Settings;

public final class DeviceService {
    public String deviceId;

    public String fetchDeviceId(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }
}
