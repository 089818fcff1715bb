/*
 * Tests of the settings screen alongside a running TempService, whose ongoing notification is read
 * back through the NotificationManager shadow. setUp sends a sticky battery reading of 264 before
 * the service is created, so every test starts from an inside temperature of 26.4°, and tearDown
 * destroys the service. The tests follow each setting from its control to its effects: the
 * notification switch and its stored flag, and the calibration dialog's offset. They also follow
 * the units dialog's ModeSettings into the service, the calibration dialog and the main screen's
 * weather page, and check the remaining items' colours, intents and dialogs.
 */
package com.dornetec.therm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.temperature.ModeDialog;
import app.ui.temperature.TempDialog;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.rest.model.db.CurrentWeather;
import com.dornetec.therm.service.TempService;

import events.CurrentWeatherEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import model.ModeSettings;

import prefs.Prefs;
import testutil.Fresh;
import util.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Context context;
    private ServiceController<TempService> service;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        Fresh.reset();
        context = RuntimeEnvironment.getApplication();
        // the service shows the battery reading 264 as 264 / 10 = 26.4
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 264));
        // The battery reading is sent first so that it is already available when the service is
        // created.
        service = Robolectric.buildService(TempService.class).create();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private Notification shown() {
        // Looks up the notification with id 10110; the result is null when no such notification is
        // shown.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10110);
    }

    private String shownText(int id) {
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so that the
        // text of one of its views can be read.
        return ((TextView) shown().contentView.apply(context, new FrameLayout(context)).findViewById(id)).getText().toString();
    }

    @Test
    public void notificationShowsBothTemperaturesAndTheSwitchHidesAndShowsIt() {
        SwitchCompat notificationSwitch = activity.findViewById(R.id.switch_notif);
        assertTrue(notificationSwitch.isChecked());
        assertEquals("26.4°", shownText(R.id.tv_inside_temp));
        CurrentWeather weather = new CurrentWeather();
        weather.setTemp(10.5);
        // A CurrentWeatherEvent on the bus updates the notification's outside value.
        ErrorReporter.post(new CurrentWeatherEvent(weather));
        assertEquals("10.5°", shownText(R.id.tv_outside_temp));

        notificationSwitch.setChecked(false);
        assertNull(shown());
        // The default passed is the opposite of the expected value, so the check proves that key
        // 10 was written and not merely absent.
        assertFalse(Prefs.getInstance().getBoolean(10, true));

        notificationSwitch.setChecked(true);
        assertNotNull(shown());
        assertTrue(Prefs.getInstance().getBoolean(10, false));
    }

    @Test
    public void savedOffsetShiftsTheShownInsideTemperature() {
        activity.findViewById(R.id.item_calibration).performClick();
        TempDialog dialog = (TempDialog) ShadowDialog.getLatestDialog();
        // Each down step lowers the offset by 0.1, so two steps give -0.2 and the notification
        // shows 26.4 - 0.2 = 26.2°.
        dialog.findViewById(R.id.down).performClick();
        dialog.findViewById(R.id.down).performClick();
        dialog.findViewById(R.id.done).performClick();

        assertEquals(-0.2f, Prefs.getInstance().getTempOffset(), 1e-4);
        assertEquals("26.2°", shownText(R.id.tv_inside_temp));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void calibrationClampsAtTwentyFiveAndResetOrCancelSavesNothing() {
        activity.findViewById(R.id.item_calibration).performClick();
        TempDialog dialog = (TempDialog) ShadowDialog.getLatestDialog();
        // Set straight on the field, just below the limit: one up step would give 25.05, which is
        // held at 25, and the dialog shows 26.4 + 25 = 51.4°.
        dialog.offset = 24.95f;
        dialog.findViewById(R.id.up).performClick();
        assertEquals(25f, dialog.offset, 0f);
        assertEquals("51.4°", ((TextView) dialog.findViewById(R.id.value)).getText().toString());
        // Reset brings the offset back to 0, and Cancel after a further up step closes without
        // saving, so the stored offset stays 0 and the notification stays at 26.4°.
        dialog.findViewById(R.id.reset).performClick();
        assertEquals(0f, dialog.offset, 0f);
        dialog.findViewById(R.id.up).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0f, Prefs.getInstance().getTempOffset(), 0f);
        assertEquals("26.4°", shownText(R.id.tv_inside_temp));
    }

    @Test
    public void chosenUnitsAreSavedByTheMainScreenAndReachTheServiceAndTheWeatherPage() {
        // The main screen is created first so that its weather page exists to receive the event at
        // the end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Done with no choice made leaves the saved value untouched, which the "{}" placed under
        // key 9 beforehand shows.
        ModeDialog unchanged = new ModeDialog(activity);
        Prefs.getInstance().save(9, "{}");
        unchanged.findViewById(R.id.done).performClick();
        assertEquals("{}", Prefs.getInstance().getString(9));

        activity.findViewById(R.id.item_units).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These two buttons lead to a non-metric temperature and wind unit 1, with pressure unit
        // 0.
        dialog.findViewById(R.id.maButton2).performClick();
        dialog.findViewById(R.id.mcButton2).performClick();
        dialog.findViewById(R.id.done).performClick();
        ModeSettings units = Prefs.getInstance().getModeSettings();
        assertFalse(units.isMetric());
        assertEquals(0, units.pressureUnit);
        assertEquals(1, units.windUnit);
        // the temperature service re-reads the battery in the new units
        assertEquals("79.5°", shownText(R.id.tv_inside_temp));
        activity.findViewById(R.id.item_calibration).performClick();
        assertEquals("79.5°", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.value)).getText().toString());

        CurrentWeather weather = new CurrentWeather();
        weather.setTemp(20);
        ErrorReporter.post(new CurrentWeatherEvent(weather));
        // 20 × 1.8 + 32 = 68.0.
        assertEquals("68.0°", ((TextView) main.findViewById(R.id.weather_txt_temp)).getText().toString());
    }

    @Test
    public void itemsDoTheirJobs() {
        // Each click is checked only as a change from the colour read just before it, not against
        // a particular colour.
        int background = ((ColorDrawable) activity.findViewById(R.id.content).getBackground()).getColor();
        activity.findViewById(R.id.item_background).performClick();
        assertNotEquals(background, ((ColorDrawable) activity.findViewById(R.id.content).getBackground()).getColor());

        // The second child of the share item is its caption, whose colour is compared before and
        // after the colour item's click.
        TextView caption = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.item_share)).getChildAt(1);
        int text = caption.getCurrentTextColor();
        activity.findViewById(R.id.item_color).performClick();
        assertNotEquals(text, caption.getCurrentTextColor());

        activity.findViewById(R.id.item_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Feedback wraps a SENDTO intent in its chooser, while share wraps SEND.
        activity.findViewById(R.id.item_feedback).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.item_about).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        activity.findViewById(R.id.item_units).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModeDialog);
    }
}
