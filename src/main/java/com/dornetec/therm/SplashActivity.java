/*
 * Starts the app. It binds views, increments a launch counter in the THERMO preferences, wires
 * Continue to the controller and, after a fixed delay, posts a task to the controller.
 */
package com.dornetec.therm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.TaskDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import launch.SplashController;

/**
 * The launcher: counts the launch, shows loading, then the logo and Continue, which leads on to
 * onboarding on the first run and to the main screen after it.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The delay is in milliseconds, as postDelayed expects.
     */
    public static final long LOADING_DELAY = 1500L;

    public View splash_loading_layout;
    public View splash_loading_done_layout;
    public View continueBtn;

    public SplashController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // No shown code assigns continueBtn except this binding, so it must run before
        // setOnClickListener below.
        ButterKnife.bind(this);

        SharedPreferences prefs = getSharedPreferences("THERMO", Context.MODE_PRIVATE);
        // An unset counter reads as 0, so the first launch stores 1.
        prefs.edit().putInt("launch_counter", prefs.getInt("launch_counter", 0) + 1).apply();

        controller = new SplashController(this);
        continueBtn.setOnClickListener(v -> controller.proceed());
        // Handler() takes this thread's looper, which in onCreate is the main one; 17 is handed to
        // TaskDispatcher as is.
        new Handler().postDelayed(new TaskDispatcher(controller, 17), LOADING_DELAY);
    }

    /**
     * These getters give the controller the three views it switches between.
     */
    public View getLoadingView() {
        return splash_loading_layout;
    }

    public View getLogoView() {
        return splash_loading_done_layout;
    }

    public View getContinueView() {
        return continueBtn;
    }
}
