/*
 * A background Android service that fetches the current weather from a REST API, either by
 * coordinates or by city name, whenever a location event or a location-name event reaches it. Each
 * handler records which kind of lookup was asked for in static fields shared by all instances,
 * saves them as JSON in Prefs, and starts an RxJava request on the IO scheduler. Results come back
 * on the main thread, are copied into CurrentWeather and CityInfo objects, and are posted through
 * ErrorReporter; failures post an ErrorEvent. The constructor restores the last saved lookup,
 * onCreate builds the API client and the disposable container that requests need, and onDestroy
 * cancels pending requests.
 */
package com.dornetec.therm.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.consent.MainThreadExecutor;

import com.google.gson.Gson;
import com.dornetec.therm.rest.model.CityInfo;
import com.dornetec.therm.rest.model.currentweather.CurrentWeatherResponse;
import com.dornetec.therm.rest.model.db.CurrentWeather;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import events.CityInfoEvent;
import events.CurrentWeatherEvent;
import events.ErrorEvent;
import events.LocationEvent;
import events.LocationNameEvent;

import helper.LastLocationData;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.Prefs;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import thermo.app.core.api.WeatherApi;
import thermo.app.core.util.ApiClient;
import thermo.app.core.util.RequestInterceptor;

import util.ErrorReporter;

public class WeatherService extends Service {

    /**
     * Fetched from ErrorReporter on the first request and then reused for every later request of
     * this instance.
     */
    private String apiKey;
    private WeatherApi apiService;
    /**
     * City built from the last successful response; replaced on each success.
     */
    private CityInfo cityInfo;
    /**
     * Collects every request observer so onDestroy can cancel them together; it is created in
     * onCreate, which must run before any request.
     */
    private CompositeDisposable disposable;

    /**
     * Language code sent with each request; "en" until onCreate replaces it with the device
     * locale's language.
     */
    private String defaultLang = "en";

    /**
     * Assigned only when the constructor restored a saved lookup from Prefs; no code in this class
     * sets it back to false.
     */
    private static boolean updateFromLast;

    /**
     * These static fields describe the most recent lookup and are shared by every instance; the
     * getters below expose them and saveLastLocationData persists them.
     */
    private static boolean updateByMyLocation;
    private static boolean updateByName;
    private static boolean updateByOtherLocation;

    private static Location updateLocation;
    private static String updateLocationName;

    public static boolean isUpdateFromLast() {
        return updateFromLast;
    }

    public static boolean isUpdateByMyLocation() {
        return updateByMyLocation;
    }

    public static boolean isUpdateByOtherLocation() {
        return updateByOtherLocation;
    }

    public static boolean isUpdateByName() {
        return updateByName;
    }

    public static Location getUpdateLocation() {
        return updateLocation;
    }

    public static String getUpdateLocationName() {
        return updateLocationName;
    }

    /**
     * Runs off the main thread. Only the name fields change: the two location flags and
     * updateLocation keep their previous values and are saved with the new name, so after a
     * my-location lookup a name event saves byMyLocation true alongside byName true.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getWeatherByLocation(LocationNameEvent e) {
        updateByName = true;
        updateLocationName = e.name;
        saveLastLocationData();
        getCurrentWeather(e.name, false);
    }

    /**
     * Exactly one of the two location flags ends up true (byMyLocation true gives myLocation true
     * and other false), and the name is cleared before the state is saved and the request starts.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getWeatherByLocation(LocationEvent e) {
        updateByOtherLocation = e.byMyLocation == false;
        updateByMyLocation = e.byMyLocation;
        updateByName = false;
        updateLocation = e.location;
        updateLocationName = null;
        saveLastLocationData();
        getCurrentWeather(e.location, false);
    }

    /**
     * Builds the coordinate request with metric units, passing latitude and longitude as decimal
     * strings from Double.toString.
     */
    private void getCurrentWeather(Location location, boolean isSearch) {
        if (apiKey == null) {
            apiKey = ErrorReporter.getApiKey();
        }
        Single<CurrentWeatherResponse> request = apiService.getWeatherByCoords(Double.toString(location.getLatitude()),
                Double.toString(location.getLongitude()), "metric", defaultLang, apiKey);
        // Run the request on the IO scheduler and deliver the result on the main thread
        Single<CurrentWeatherResponse> observed = request.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new MainThreadExecutor()));
        // The observer is also the Disposable added to the container below, so disposing the
        // container drops its callbacks.
        DisposableSingleObserver<CurrentWeatherResponse> observer = new DisposableSingleObserver<CurrentWeatherResponse>() {

            @Override
            public void onSuccess(CurrentWeatherResponse currentWeatherResponse) {
                storeCurrentWeather(currentWeatherResponse);
                storeCityInfo(currentWeatherResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                // ErrorEvent is posted first; the cast then throws ClassCastException for any
                // non-HTTP error such as a network IOException, which lands in the catch and only
                // prints the stack trace.
                try {
                    ErrorReporter.post(new ErrorEvent());
                    handleErrorCode((HttpException) throwable);
                } catch (Exception e) {
                    throwable.printStackTrace();
                }
            }
        };
        observed.subscribe(observer);
        // Tracked so that dispose() in onDestroy cancels this request if it is still running.
        this.disposable.add(observer);
    }

    /**
     * Same flow as the coordinate version, but queries by city name, passing the name exactly as
     * received from the event.
     */
    private void getCurrentWeather(String cityName, boolean isSearch) {
        if (apiKey == null) {
            apiKey = ErrorReporter.getApiKey();
        }
        Single<CurrentWeatherResponse> request = apiService.getWeatherByCity(cityName, "metric", defaultLang,
                apiKey);
        // Run the request on the IO scheduler and deliver the result on the main thread
        Single<CurrentWeatherResponse> observed = request.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new MainThreadExecutor()));
        DisposableSingleObserver<CurrentWeatherResponse> observer = new DisposableSingleObserver<CurrentWeatherResponse>() {

            @Override
            public void onSuccess(CurrentWeatherResponse currentWeatherResponse) {
                storeCurrentWeather(currentWeatherResponse);
                storeCityInfo(currentWeatherResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                try {
                    ErrorReporter.post(new ErrorEvent());
                    handleErrorCode((HttpException) throwable);
                } catch (Exception e) {
                    throwable.printStackTrace();
                }
            }
        };
        observed.subscribe(observer);
        this.disposable.add(observer);
    }

    /**
     * Snapshots the static fields into a LastLocationData and stores it as JSON under Prefs key
     * 13, the key the constructor reads back. Latitude and longitude are written only when a
     * location exists; otherwise they keep whatever values a new LastLocationData starts with.
     */
    private void saveLastLocationData() {
        LastLocationData lastData = new LastLocationData();
        lastData.byMyLocation = isUpdateByMyLocation();
        lastData.locationName = getUpdateLocationName();
        lastData.byOtherLocation = isUpdateByOtherLocation();
        lastData.byName = isUpdateByName();
        Location location = getUpdateLocation();
        if (location != null) {
            lastData.latitude = location.getLatitude();
            lastData.longitude = location.getLongitude();
        }

        Prefs preferences = Prefs.getInstance();
        preferences.save(13, new Gson().toJson(lastData));
    }

    /**
     * Restores the saved lookup into the static fields; a missing or empty entry returns early and
     * leaves them, and updateFromLast, untouched.
     */
    private void getLastLocationData() {
        Prefs preferences = Prefs.getInstance();
        String json = preferences.getString(13);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        updateFromLast = true;
        LastLocationData lastData = new Gson().fromJson(json, LastLocationData.class);
        updateByMyLocation = lastData.byMyLocation;
        updateLocationName = lastData.locationName;
        updateByOtherLocation = lastData.byOtherLocation;
        updateByName = lastData.byName;
        // A Location is rebuilt from the stored coordinates even when the saved lookup was by name
        // or had no location.
        Location location = new Location("");
        location.setLatitude(lastData.latitude);
        location.setLongitude(lastData.longitude);
        updateLocation = location;
    }

    /**
     * Calls getLastLocationData during construction, before onCreate, so the static fields reflect
     * the saved lookup as soon as the service object exists; the debug log records the
     * construction time in milliseconds.
     */
    public WeatherService() {
        getLastLocationData();
        Log.d("TIME2", System.currentTimeMillis() + "");
    }
    /**
     * Copies temperature, humidity, pressure, wind and the first weather entry's id, main and
     * description into a CurrentWeather stamped with the current time, then posts it; this assumes
     * the response's weather list has at least one entry.
     */
    private void storeCurrentWeather(CurrentWeatherResponse currentWeatherResponse) {
        CurrentWeather currentWeather = new CurrentWeather();
        currentWeather.setTemp(currentWeatherResponse.getMain().getTemp());
        currentWeather.setHumidity(currentWeatherResponse.getMain().getHumidity());
        currentWeather.setDescription(currentWeatherResponse.getWeather().get(0).getDescription());
        currentWeather.setMain(currentWeatherResponse.getWeather().get(0).getMain());
        currentWeather.setWeatherId(currentWeatherResponse.getWeather().get(0).getId());
        currentWeather.setPressure(currentWeatherResponse.getMain().getPressure());
        currentWeather.setWindDeg(currentWeatherResponse.getWind().getDeg());
        currentWeather.setWindSpeed(currentWeatherResponse.getWind().getSpeed());
        currentWeather.setStoreTimestamp(System.currentTimeMillis());
        ErrorReporter.post(new CurrentWeatherEvent(currentWeather));
    }

    /**
     * The city is also kept in the cityInfo field before it is posted, so the field holds the last
     * successful result.
     */
    private void storeCityInfo(CurrentWeatherResponse currentWeatherResponse) {
        CityInfo cityInfo = new CityInfo();
        cityInfo.setCountry(currentWeatherResponse.getSys().getCountry());
        cityInfo.setId(currentWeatherResponse.getId());
        cityInfo.setName(currentWeatherResponse.getName());
        this.cityInfo = cityInfo;
        ErrorReporter.post(new CityInfoEvent(cityInfo));
    }

    /**
     * Returns a plain Binder with no interface of its own, so binding succeeds but gives the
     * client nothing to call.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return new Binder();
    }

    @Override
    public void onCreate() {
        ErrorReporter.register(this);
        // Replaces the "en" default with the device locale's language code, for example "de" on a
        // German device.
        defaultLang = Locale.getDefault().getLanguage();

        // Shared HTTP client with 60 second timeouts and a logging interceptor
        if (ApiClient.okHttpClient == null) {
            ApiClient.okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor()).build();
        }
        // Shared REST client for the weather API (the base URL is a setting)
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.baseUrl()).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        }
        // A new WeatherApi proxy for each service instance, built on the shared Retrofit client.
        apiService = ApiClient.retrofit.create(WeatherApi.class);
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Unregisters so the bus stops delivering events to a destroyed instance, and drops the
        // requests still in flight.
        ErrorReporter.unregister(this);
        disposable.dispose();
        super.onDestroy();
    }

    private void handleErrorCode(HttpException httpException) {
        int code = httpException.code();
    }
}
