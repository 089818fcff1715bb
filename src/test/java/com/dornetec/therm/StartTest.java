/*
 * Checks the cold start: Robolectric creates App from the manifest, then the splash counts the
 * launch and shows its Continue button only after SplashActivity.LOADING_DELAY of main-looper
 * time. On a first run, Continue sends the user to onboarding and finishes the splash.
 */
package com.dornetec.therm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAndTheSplashLeadsToOnboardingOnTheFirstRun() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.thermManager.manager);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The counter's default is 0, so a first setup() leaves it at 1.
        assertEquals(1, splash.getSharedPreferences("THERMO", Context.MODE_PRIVATE).getInt("launch_counter", 0));
        assertEquals(View.INVISIBLE, splash.continueBtn.getVisibility());

        // Advances exactly LOADING_DELAY, the point at which the button must already be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.LOADING_DELAY));
        assertEquals(View.VISIBLE, splash.continueBtn.getVisibility());

        splash.continueBtn.performClick();
        assertEquals(OnBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
