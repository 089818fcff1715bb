package com.dornetec.therm;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.widget.n4_2;

import com.adcolony.sdk.x2_2;

import d.AppConfig;
import d.AppConfigHolder;

import o4.SdkBootstrap;

import q7.ThermManager;

import q9.ErrorReporter;

public class App extends Application {
    public static Context baseContext;
    public static ThermManager manager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Reading these static fields forces their classes to initialize early.
        AppConfig config = AppConfigHolder.config;
        int value = n4_2.a;
        // Reuses an existing instance, so a repeated onCreate never replaces the shared manager.
        if (ThermManager.instance == null) {
            ThermManager.instance = new ThermManager();
        }
        manager = ThermManager.instance;
        // A failure in any startup call is reported and swallowed, so the process keeps running;
        // later steps are skipped once one throws.
        try {
            SdkBootstrap.init(this);
            x2_2.i();
            manager.attach(this);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Stored before anything else runs, since attachBaseContext precedes onCreate.
        App.baseContext = base;
        super.attachBaseContext(base);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
