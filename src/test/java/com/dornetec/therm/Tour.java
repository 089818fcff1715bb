/*
 * Takes screenshots instead of making assertions. It first prepares the environment: the weather
 * server's address in Prefs, a sticky battery reading of 242, granted location permissions and a
 * GPS location near London. It then launches the app's launcher activity and walks forward one
 * screen at a time. follow() builds whatever activity the previous one started, run() lets time
 * pass, and shot() and shotDialog() render a window's decor view to a PNG named after the step.
 * The numbered names keep the files in the order the screens were reached, and a dialog that is
 * not showing is skipped.
 */
package com.dornetec.therm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import prefs.Prefs;

import thermo.app.core.util.ApiClient;

import weatherserver.WeatherServer;

/**
 * The README's run command: starts the local weather server, then the app as the system would (App,
 * then the launcher activity), follows it through its screens and saves a screenshot of each to
 * target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tour {
    /**
     * Relative to the working directory of the test run.
     */
    static final File DIR = new File("target/screenshots");

    @Test
    public void tour() throws Exception {
        DIR.mkdirs();
        WeatherServer server = WeatherServer.start(0, new File("stubs/weather-data.json"));
        Context app = RuntimeEnvironment.getApplication();
        Prefs.getInstance().preferences.edit().putString(ApiClient.BASE_URL, server.baseUrl()).commit();
        // Sticky, so the reading is there for receivers registered later, such as the main
        // screen's.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 242));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launch intent rather than named, so the tour begins at the
        // manifest's launcher entry; the cast requires that entry to be SplashActivity.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shot(splash, "01-splash-loading");
        run(3000);
        shot(splash, "02-splash-continue");
        splash.continueBtn.performClick();
        Activity onboard = follow(splash, "03-onboarding");
        onboard.findViewById(R.id.onboard_button_next).performClick();
        // The weather service is created before the main screen is built from the onboarding's
        // intent.
        Robolectric.buildService(com.dornetec.therm.service.WeatherService.class).create();
        MainActivity main = (MainActivity) follow(onboard, "04-main-thermometer");
        // The system starts the temperature service that the main screen asks for.
        Robolectric.buildService(com.dornetec.therm.service.TempService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        run(500);
        // Same name as the shot follow() already took, so this picture, taken after the
        // temperature service has run, replaces that file.
        shot(main, "04-main-thermometer");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        run(500);
        shot(main, "05-main-weather");
        // Saves the latest dialog only if the page change left one showing.
        shotDialog("06-page-change-interstitial");

        main.main_menu.performClick();
        run(500);
        shot(main, "07-side-menu");
        main.findViewById(R.id.menu_section_one_button).performClick();
        run(500);
        shot(main, "08-saved-cities");
        main.findViewById(R.id.menu_clickable_zone).performClick();
        // Each pair is a menu button and the number that prefixes its screenshot;
        // {menu_clear_button, 9} is saved as "9-menu_clear_button.png".
        int[][] actions = {{R.id.menu_clear_button, 9}, {R.id.menu_share_button, 10}, {R.id.menu_settings_button, 11}};
        for (int[] action : actions) {
            // The menu is opened again before each item is clicked.
            main.main_menu.performClick();
            main.findViewById(action[0]).performClick();
            follow(main, action[1] + "-" + main.getResources().getResourceEntryName(action[0]));
        }
        main.main_menu.performClick();
        main.findViewById(R.id.menu_help_button).performClick();
        shotDialog("12-rating");
        server.stop();
    }

    static void run(long millis) throws InterruptedException {
        // Works in steps of 50 ms: run(500) makes 10 steps, advancing the main looper 500 ms of
        // virtual time while sleeping 100 ms of real time, so work on other threads can finish and
        // post back.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static Activity follow(Activity from, String name) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started activity is built with its own intent and fully set up, and two seconds of
        // looper time pass before it is shot.
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        run(2000);
        shot(activity, name);
        return activity;
    }

    static void shot(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    static void shotDialog(String name) throws Exception {
        run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), name);
        }
    }

    static void save(View view, String name) throws Exception {
        // A width of 0 means the view was never laid out; it is then measured and laid out at
        // exactly 480 × 800 pixels.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        // The bitmap takes the view's current size, so a view that was already laid out keeps its
        // own dimensions.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compression throws.
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
