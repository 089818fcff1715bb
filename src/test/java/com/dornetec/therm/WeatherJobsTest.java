/*
 * Runs the main screen and WeatherService against a local WeatherServer fed from a copy of the
 * weather data whose apiKey is set to "secret", the same key placed in Prefs. Each test builds the
 * service and the activity through start(), then drives a request by location, search, city name,
 * bus event or refresh. await() then idles the main looper and sleeps in turns until the network
 * result shows in a view or in Prefs. bar() finds a message bar by its text, and Heard counts
 * ErrorEvent and CurrentWeatherEvent deliveries on the bus. setUp clears the statics that would
 * carry one test's clients and targets into the next, and tearDown destroys what start() created
 * and stops the server.
 */
package com.dornetec.therm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.therm.rest.model.db.CurrentWeather;
import com.dornetec.therm.service.WeatherService;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import events.ErrorEvent;
import model.ModeSettings;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import prefs.Prefs;
import testutil.Fresh;
import thermo.app.core.util.ApiClient;
import util.ErrorReporter;
import weatherserver.WeatherServer;

/** The weather jobs against the local weather server (stubs/weather-data.json, with a key). */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobsTest {
    private WeatherServer server;
    /**
     * Set by start() and destroyed in tearDown when present.
     */
    private ServiceController<WeatherService> service;
    /**
     * Set back to null by a test that has already destroyed the activity, so tearDown does not
     * destroy it twice.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Statics outlive a test: the bus, the settings object, the shared clients and the last target.
        Fresh.reset();
        // Cleared so that the next request builds new clients against this test's server address
        // instead of reusing those made for an earlier test.
        ApiClient.okHttpClient = null;
        ApiClient.retrofit = null;
        // All three private static flags are set to false by reflection so that no test inherits
        // the previous target.
        for (String flag : new String[]{"updateByName", "updateByOtherLocation", "updateByMyLocation"}) {
            reset(WeatherService.class, flag, false);
        }
        String data = new String(Files.readAllBytes(new File("stubs/weather-data.json").toPath()), StandardCharsets.UTF_8);
        File keyed = File.createTempFile("weather", ".json");
        keyed.deleteOnExit();
        // Only the temporary copy is changed; requests must then carry the key "secret".
        Files.write(keyed.toPath(), data.replace("\"apiKey\": \"\"", "\"apiKey\": \"secret\"").getBytes(StandardCharsets.UTF_8));
        server = WeatherServer.start(0, keyed);
        // The device's battery reading, which the main screen falls back to without a sensor.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // commit() writes synchronously, so the address and key are stored before start() builds
        // anything.
        Prefs.getInstance().preferences.edit().putString(ApiClient.BASE_URL, server.baseUrl())
                .putString(ErrorReporter.API_KEY, "secret").commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Paused, stopped and destroyed in lifecycle order, so the activity's teardown code
            // runs before the next test.
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /**
     * Works for static fields only, since null is passed as the receiver; setAccessible lets it
     * write private ones.
     */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each advancing the main looper 20 ms and sleeping 20 ms of real time,
        // about 5 s of real waiting at most; the loop ends as soon as the condition holds, and the
        // final check fails the test if it never does.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity start() {
        // The service comes first, then the fully set-up activity; both are kept for tearDown.
        service = Robolectric.buildService(WeatherService.class).create();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static TextView byId(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String title(MainActivity activity) {
        return activity.titleText.getText().toString();
    }

    /** The message bar's text, or null when none is shown. */
    private static TextView bar(MainActivity activity, String message) {
        // Scans the content view's direct children for a ViewGroup whose first child is a TextView
        // with exactly the message, and returns the second child, the bar's action view, not the
        // message.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TextView
                    && message.equals(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString())) {
                return (TextView) ((ViewGroup) child).getChildAt(1);
            }
        }
        return null;
    }

    @Test
    public void weatherAtMyLocationReachesEveryView() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.4);
        here.setLongitude(13.2);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity activity = start();

        // The coordinates 52.4, 13.2 lead to Berlin in the weather data; the title only has to
        // start with the city name.
        await(() -> title(activity).startsWith("Berlin"));
        await(() -> "2.1°".equals(byId(activity, R.id.weather_txt_temp).getText().toString()));
        assertEquals("2.1°", byId(activity, R.id.temp_outside).getText().toString());
        assertEquals("Snow", byId(activity, R.id.weather_txt_type).getText().toString());
        ImageView icon = activity.findViewById(R.id.weather_img);
        assertEquals(R.drawable.ic_weather_snow, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Key 11 holds the latest weather as JSON and key 8 the city history, both checked by
        // their contents.
        assertTrue(Prefs.getInstance().getString(11).contains("\"temp\":2.1"));
        assertTrue(Prefs.getInstance().getString(8).contains("Berlin"));
        assertTrue(WeatherService.isUpdateByMyLocation());

        // With GPS off and the network on, the passive provider's fix is taken, though the network
        // provider, listed after it, has none yet.
        Location london = new Location(LocationManager.NETWORK_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.1);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, london);
        // A LocationRequestEvent on the bus makes the app look for a location again.
        ErrorReporter.post(new events.LocationRequestEvent());
        // Compared by identity: the service must hold the very Location object the passive
        // provider returned.
        await(() -> WeatherService.getUpdateLocation() == london);
        // 7.4 is the temperature the server gives for the London coordinates.
        await(() -> Prefs.getInstance().getString(11).contains("\"temp\":7.4"));
    }

    @Test
    public void searchedCityIsShownWithItsForecastAndAgainAfterARestart() throws Exception {
        MainActivity activity = start();

        // The second argument submits the query, so the search starts as it does for a user.
        activity.binding.toolbarLayout.searchView.setQuery("Paris", true);

        await(() -> title(activity).startsWith("Paris"));
        await(() -> "9.2°".equals(byId(activity, R.id.weather_txt_temp).getText().toString()));
        RecyclerView forecast = activity.findViewById(R.id.forecast_list);
        // The Paris forecast gives two list rows; the first row reads "4.0° / 11.0°".
        await(() -> forecast.getChildCount() == 2);
        TextView firstDay = forecast.getChildAt(0).findViewById(R.id.forecast_temp);
        assertEquals("4.0° / 11.0°", firstDay.getText().toString());
        assertEquals("Paris", WeatherService.getUpdateLocationName());

        // The process ends; a new App and main screen show the stored weather without the server.
        controller.pause().stop().destroy();
        // With the server stopped first, the restarted screen can only fill its views from stored
        // data.
        server.stop();
        Fresh.reset();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity restarted = controller.get();
        await(() -> "9.2°".equals(byId(restarted, R.id.weather_txt_temp).getText().toString()));
        RecyclerView stored = restarted.findViewById(R.id.forecast_list);
        await(() -> stored.getChildCount() == 2);
        assertTrue(title(restarted).startsWith("Paris"));
        // Once the screen is destroyed, weather stored later reaches no observer of it.
        controller.pause().stop().destroy();
        controller = null;
        Heard heard = new Heard();
        ErrorReporter.register(heard);
        // A CurrentWeather put into the box after destroy must not become a CurrentWeatherEvent;
        // the looper is idled first so that any delivery would already have happened.
        restarted.currentWeatherBox.put(new CurrentWeather());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heard.weathers);
    }

    @Test
    public void unknownCityOffersSearchAgain() throws Exception {
        MainActivity activity = start();
        String message = activity.getString(R.string.no_city_found_message);

        // "Atlantis" is not in the weather data, so the request ends in the no-city message bar.
        activity.loadWeatherForCity("Atlantis", false);

        await(() -> bar(activity, message) != null);
        // The search view is hidden first so that the click visibly brings it back; the bar is
        // gone afterwards.
        activity.binding.toolbarLayout.searchView.setVisibility(View.GONE);
        bar(activity, message).performClick();
        assertEquals(View.VISIBLE, activity.binding.toolbarLayout.searchView.getVisibility());
        assertNull(bar(activity, message));
    }

    @Test
    public void networkFailureOffersRetryAndWrongKeyShowsNothing() throws Exception {
        MainActivity activity = start();
        String message = activity.getString(R.string.network_exception_message);

        // With a key the server rejects, neither the network message nor the no-city message may
        // appear. Since there is nothing to wait for, a fixed 300 ms of real time and 100 ms of
        // looper time give the reply time to arrive.
        activity.apiKey = "wrong";
        activity.fetchCurrentWeather("London", false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(bar(activity, message));
        assertNull(bar(activity, activity.getString(R.string.no_city_found_message)));

        // With the server stopped the request cannot connect, which shows the network message with
        // a Retry action.
        server.stop();
        activity.apiKey = "secret";
        activity.fetchCurrentWeather("London", false);
        await(() -> bar(activity, message) != null);
        assertEquals(activity.getString(R.string.retry), bar(activity, message).getText().toString());

        // A failed request by coordinates is reported on the bus as well.
        Heard heard = new Heard();
        ErrorReporter.register(heard);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // A Location with no coordinates set; with the server down the coordinate request fails
        // and an ErrorEvent reaches Heard.
        ErrorReporter.post(new events.LocationEvent(here, true));
        await(() -> heard.errors > 0);
    }

    /** Counts the events the bus hands on. */
    public static final class Heard {
        /**
         * volatile, so increments made on a delivering thread are seen by the polling loop in
         * await().
         */
        volatile int errors;
        volatile int weathers;

        @Subscribe
        public void onError(ErrorEvent event) {
            errors++;
        }

        @Subscribe
        public void onWeather(events.CurrentWeatherEvent event) {
            weathers++;
        }
    }

    @Test
    public void refreshAsksAgainForTheLastCityAndReposts() throws Exception {
        MainActivity activity = start();
        ErrorReporter.post(new events.LocationNameEvent("Tokyo"));
        await(() -> title(activity).startsWith("Tokyo"));
        // Cleared so that the title returning to "Tokyo" can only be the refresh's work.
        activity.titleText.setText("");

        // Advancing exactly refreshDelay runs the scheduled refresh once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.presenter.refreshDelay));

        await(() -> title(activity).startsWith("Tokyo"));
        // The refresh task is queued again on the presenter's handler, so refreshing keeps
        // repeating.
        assertTrue(activity.presenter.handler.hasCallbacks(activity.refreshTask));
        // The history keeps a city once; a new service starts from the saved target.
        assertEquals(1, Prefs.getInstance().getString(8).split("Tokyo", -1).length - 1);
        // Only the flag is cleared; the new service's constructor has to set it again from what
        // was saved.
        reset(WeatherService.class, "updateByName", false);
        new WeatherService();
        assertTrue(WeatherService.isUpdateByName());
        assertEquals("Tokyo", WeatherService.getUpdateLocationName());
    }

    @Test
    public void weatherPageFollowsTheChosenUnits() throws Exception {
        MainActivity activity = start();
        activity.loadWeatherForCity("Berlin", false);
        await(() -> "2.1°".equals(byId(activity, R.id.weather_txt_temp).getText().toString()));
        // In the default units, pressure reads 1021 hPa and wind 4 m/s, with any run of spaces
        // before the unit.
        assertTrue(byId(activity, R.id.weather_txt_pressure).getText().toString().matches("1021 +hPa"));
        assertTrue(byId(activity, R.id.weather_txt_wind).getText().toString().matches("4 +m/s"));

        // ModeSettings(1, 1, 1) gives Fahrenheit, mmHg and mph: 2.1 × 1.8 + 32 = 35.78, shown as
        // "35.8°"; 1021 hPa × 0.750 ≈ 766 mmHg; 4 m/s × 2.237 ≈ 8.9, shown as 9 mph.
        Prefs.getInstance().save(9, new Gson().toJson(new ModeSettings(1, 1, 1)));
        // The same city is loaded again so that the new units apply to a fresh result.
        activity.loadWeatherForCity("Berlin", false);
        await(() -> "35.8°".equals(byId(activity, R.id.weather_txt_temp).getText().toString()));
        assertEquals("35.8°", byId(activity, R.id.temp_outside).getText().toString());
        assertTrue(byId(activity, R.id.weather_txt_pressure).getText().toString().matches("766 +mmHg"));
        assertTrue(byId(activity, R.id.weather_txt_wind).getText().toString().matches("9 +mph"));
    }
}
