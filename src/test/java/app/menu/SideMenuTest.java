/*
 * Robolectric tests for the main screen's side menu: opening it and closing it through the scrim,
 * section one's saved-city list and its empty state, and where each action button leads. The test
 * instance itself subscribes to the event bus to record the city names a list click posts. Each
 * test starts from Fresh.reset() and takes a new MainActivity from Fresh.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rating.RatingDialog;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.OnBoardActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.recorder.RecorderActivity;
import com.dornetec.therm.rest.model.CityInfo;
import com.dornetec.therm.setting.SettingsActivity;
import com.google.gson.Gson;

import events.LocationNameEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prefs.Prefs;

import testutil.Fresh;

import util.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    /**
     * Filled by onSearch only after a test registers this instance with ErrorReporter.
     */
    public final List<String> searched = new ArrayList<>();

    @Subscribe
    public void onSearch(LocationNameEvent event) {
        searched.add(event.name);
    }

    @Before
    public void setUp() throws Exception {
        Fresh.reset();
    }

    private static MainActivity start() {
        return Fresh.mainActivity();
    }

    private static MainActivity openMenu() {
        MainActivity activity = start();
        activity.main_menu.performClick();
        return activity;
    }

    @Test
    public void menuOpensAndTheScrimClosesIt() {
        MainActivity activity = openMenu();
        assertEquals(View.VISIBLE, activity.container.getVisibility());
        assertTrue(activity.sidebarMenu.open);
        activity.findViewById(R.id.menu_clickable_zone).performClick();
        assertEquals(View.GONE, activity.container.getVisibility());
        assertFalse(activity.sidebarMenu.open);
    }

    @Test
    public void savedCityShowsInSectionOneAndChoosingItReloadsItsWeather() {
        // A one-city set stored as JSON under key 8 becomes the list's single row below.
        Prefs.getInstance().save(8, new Gson().toJson(Collections.singleton(new CityInfo(2643743, "London", "GB"))));
        MainActivity activity = openMenu();
        activity.findViewById(R.id.menu_section_one_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_first_container).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.space_clicker).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recycler);
        // Without a measure and layout pass the RecyclerView has bound no rows, and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // Registered just before the click so the LocationNameEvent the row posts reaches
        // onSearch.
        ErrorReporter.register(this);
        list.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("London"), searched);
        // Choosing a city also closes the menu.
        assertFalse(activity.sidebarMenu.open);
    }

    @Test
    public void withNoSavedCitiesSectionOneShowsTheEmptyImage() {
        MainActivity activity = openMenu();
        activity.findViewById(R.id.menu_section_one_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.space_clicker).getVisibility());
    }

    @Test
    public void eachActionReachesItsScreenOrDialog() {
        // The assertions fix each id's target as the code has it: clear opens the recorder, share
        // the settings, settings the onboarding with single set to true, about a chooser.
        assertEquals(RecorderActivity.class.getName(), clickAction(R.id.menu_clear_button).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), clickAction(R.id.menu_share_button).getComponent().getClassName());
        Intent premium = clickAction(R.id.menu_settings_button);
        assertEquals(OnBoardActivity.class.getName(), premium.getComponent().getClassName());
        assertTrue(premium.getBooleanExtra("single", false));
        assertEquals(Intent.ACTION_CHOOSER, clickAction(R.id.menu_about_button).getAction());
        // The help button starts no activity; it shows the RatingDialog instead.
        assertEquals(null, clickAction(R.id.menu_help_button));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    /**
     * Each call builds a fresh activity with the menu open; clearing started activities drops any
     * start-up launched, so the result is the click's intent, or null when the click starts none.
     */
    private static Intent clickAction(int button) {
        MainActivity activity = openMenu();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
