/*
 * Application subclass that, at startup, fills static fields with the context, an ObjectBox store
 * and a shared ThermManager, then initializes that manager.
 */
package com.dornetec.therm;

import android.app.Application;
import android.content.Context;

import app.init.ThermManager;

import io.objectbox.BoxStore;

import util.ErrorReporter;

public class App extends Application {
    public static Context baseContext;
    public static Context context;
    public static ThermManager thermManager;
    public static BoxStore boxStore;

    @Override
    public final void onCreate() {
        super.onCreate();
        context = this;
        boxStore = new BoxStore(getFilesDir());
        // Reuses an existing ThermManager.instance, so this field and the singleton always refer
        // to the same object.
        if (ThermManager.instance == null) {
            ThermManager.instance = new ThermManager();
        }
        thermManager = ThermManager.instance;
        try {
            thermManager.initialize(this);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Android calls this before onCreate, so baseContext is set before context.
        App.baseContext = base;
        super.attachBaseContext(base);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
