// Stands in for the remote-settings request: there is no settings server, so the load answers
// with the settings the app ships (string resource ads_default_settings), or, lacking them,
// takes the manager's own no-connection path.
package com.velvovik.internal;

import android.content.Context;

import com.velvovik.internal.impl.AdsInitializer;
import com.velvovik.internal.impl.ManagerTask;
import com.velvovik.sdk.base.AdsExecutor;

import storage.ApiHolder;

public final class RemoteSettingsLoader implements Runnable {
    private final Context context;
    private final AdsInitializer manager;

    public RemoteSettingsLoader(Context context, AdsInitializer manager, int formats) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void run() {
        RemoteSettings settings = ApiHolder.readDefault(context, manager.getId());
        if (settings == null) {
            AdsExecutor.post(new ManagerTask(manager, 20, null, null));
        } else {
            manager.applyRemoteSettings(settings);
        }
    }
}
