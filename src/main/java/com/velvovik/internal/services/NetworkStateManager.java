package com.velvovik.internal.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Answers whether the device is online; with no context it knows nothing and says online. */
public final class NetworkStateManager {
    private final ConnectivityManager manager;

    public NetworkStateManager(Context context) {
        manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public ConnectivityManager connectivity() {
        return manager;
    }

    public boolean isOnline() {
        if (manager == null) return true;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
