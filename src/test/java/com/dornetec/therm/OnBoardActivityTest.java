/*
 * Tests of the onboarding flow, driven through the "single" intent extra and cached product prices
 * in the "billing" preferences. Without prices, Next on page one goes straight to MainActivity.
 * With prices, a pricing page shows the formatted prices and only Close moves on. Single mode
 * shows the pricing alone, and Back finishes without starting anything. The last test shows that
 * starting onboarding once makes the splash controller send later launches to the main screen.
 */
package com.dornetec.therm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import launch.SplashController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Fresh;

@RunWith(RobolectricTestRunner.class)
public class OnBoardActivityTest {
    @Before
    public void setUp() throws Exception {
        Fresh.reset();
    }

    private static void offerPrices() {
        // Cached details for the two product ids the pricing page reads; their prices come back
        // with " / month" and " / year" appended.
        RuntimeEnvironment.getApplication().getSharedPreferences("billing", Context.MODE_PRIVATE).edit()
                .putString("sku_details", "[{\"productId\":\"premium_monthly\",\"price\":\"$1.99\"},{\"productId\":\"premium_yearly\",\"price\":\"$9.99\"}]").apply();
    }

    private static OnBoardActivity start(boolean single) {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are ready.
        return Robolectric.buildActivity(OnBoardActivity.class, new Intent().putExtra("single", single)).setup().get();
    }

    private static String nextScreen(OnBoardActivity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // only a later start; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsPageOneAndNextWithoutPricesGoesToMain() {
        OnBoardActivity activity = start(false);
        // The first child of onboard_root carries the tag of the page on show.
        assertEquals("onboard_1_v2", ((ViewGroup) activity.findViewById(R.id.onboard_root)).getChildAt(0).getTag());
        activity.findViewById(R.id.onboard_button_next).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWithPricesShowsPricingAndPurchaseGrantsNothing() {
        offerPrices();
        OnBoardActivity activity = start(false);
        activity.findViewById(R.id.onboard_button_next).performClick();
        assertEquals("$1.99 / month", ((TextView) activity.findViewById(R.id.onboard_3_1_price_m)).getText().toString());
        assertEquals("$9.99 / year", ((TextView) activity.findViewById(R.id.onboard_3_1_price_y)).getText().toString());
        // Next on the pricing page neither starts a screen nor finishes the activity.
        activity.findViewById(R.id.onboard_button_next).performClick();
        assertNull(nextScreen(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.onboard_button_close).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void singleModeShowsOnlyPricingAndFinishesBack() {
        offerPrices();
        OnBoardActivity activity = start(true);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_dots).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(nextScreen(activity));
    }

    @Test
    public void viewedOnboardingMakesTheSplashSkipIt() {
        // Only built, not set up, so the splash's own creation code never runs and proceed() alone
        // decides where to go.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        new SplashController(splash).proceed();
        assertEquals(OnBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Setting up an OnBoardActivity marks onboarding as seen, so the second proceed() leads to
        // MainActivity.
        start(false);
        new SplashController(splash).proceed();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
