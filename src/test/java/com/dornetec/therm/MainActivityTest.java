/*
 * Robolectric tests of the main screen, each starting from Fresh.reset() and a new activity built
 * by Fresh.mainActivity(). Settings are written into Prefs, the THERMO preferences or the
 * telephony shadow before start() so that creating the activity reads them. Events and broadcasts
 * are sent afterwards, and the main looper is idled wherever the result arrives asynchronously.
 * The checks cover the two pager pages, the battery reading in the saved units, the theme
 * background, sharing, the rating prompt, units taken from the SIM country and the location
 * permission flow.
 */
package com.dornetec.therm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.rating.RatingDialog;

import app.weather.ui.CurrentWeatherFragment;
import app.weather.ui.ThermometerFragment;

import com.google.gson.Gson;

import java.time.Duration;

import model.ModeSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import events.SkinChangedEvent;

import prefs.Prefs;

import theme.Themer;

import testutil.Fresh;

import thermo.app.core.util.AppUtil;

import util.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Fresh.reset();
    }

    private static MainActivity start() {
        return Fresh.mainActivity();
    }

    @Test
    public void mainScreenOpensWithBothPages() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.tab_name_1), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.tab_name_2), pager.getAdapter().getPageTitle(1));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ThermometerFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof CurrentWeatherFragment);
    }

    @Test
    public void batteryTemperatureReachesTheThermometerPageInTheChosenUnits() {
        // Saved under key 9 before start so creation reads it; ModeSettings(1, 0, 1) gives
        // Fahrenheit, as the expected text below shows.
        Prefs.getInstance().save(9, new Gson().toJson(new ModeSettings(1, 0, 1)));
        MainActivity activity = start();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 242);
        activity.sendBroadcast(battery);
        // The broadcast's delivery is queued on the main looper, so idling runs it before the text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 242 / 10 = 24.2 °C, shown as 75.6 °F.
        assertEquals("75.6°", ((TextView) activity.findViewById(R.id.temp_inside)).getText().toString());
    }

    @Test
    public void aBackgroundChosenInTheSettingsReachesTheMainScreen() {
        MainActivity activity = start();
        // Index 1 is stored first; the SkinChangedEvent posted on the bus then makes the activity
        // read it and paint its root with Themer.BACKGROUNDS[1].
        Themer.preferences().edit().putInt(Themer.BACKGROUND, 1).apply();
        ErrorReporter.post(new SkinChangedEvent());
        assertEquals(Themer.BACKGROUNDS[1], ((ColorDrawable) activity.binding.getRoot().getBackground()).getColor());
    }

    @Test
    public void shareFiresAChooser() {
        MainActivity activity = start();
        activity.shareButton.performClick();
        // The chooser wraps the share intent, so the SEND action is read from its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void theLaunchPromptShowsTheRatingDialogUntilTheAppIsRated() {
        SharedPreferences thermo = RuntimeEnvironment.getApplication().getSharedPreferences("THERMO", Context.MODE_PRIVATE);
        thermo.edit().putInt("launch_counter", 1).apply();
        start();
        // A minute of main-looper time passes so that a delayed prompt has had its chance to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);

        // Clears the recorded dialog so that the second check sees only what the second start
        // shows.
        ShadowDialog.reset();
        // rate_done stops the prompt although launch_counter is still 1.
        thermo.edit().putBoolean("rate_done", true).apply();
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartTakesTheUnitsFromTheSimCountryAndKeepsTheChosenOnesLater() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Only the SIM country is set, so on this first start the units come from it: "US" gives
        // imperial, and the saved mode settings become non-metric.
        shadowOf(tm).setSimCountryIso("US");
        start();
        assertEquals("imperial", AppUtil.units);
        assertTrue(!Prefs.getInstance().getModeSettings().isMetric());

        // Once metric settings are saved, a later start keeps them although the SIM still reports
        // "US".
        Prefs.getInstance().save(9, new Gson().toJson(new ModeSettings(0, 0, 0)));
        start();
        assertEquals("metric", AppUtil.units);
    }

    @Test
    public void locationIsAskedOnStartAndARefusalShowsTheRationale() {
        MainActivity activity = start();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // 101 is the request code of the start-up location request; onRequestPermissionsResult
        // below is called with the same code.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With the rationale flag set, a denial shows an explanation dialog whose positive button
        // asks for fine location again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
