/*
 * Runs the main screen: a thermometer tab fed by the device's ambient temperature sensor or,
 * lacking one, by the battery temperature, and a weather tab fed by REST calls. onCreate picks the
 * units, builds the shared HTTP client and API proxy, subscribes main-thread observers to the
 * current and five-day ObjectBox boxes, restores the last city, and asks for location permission;
 * a LocationRequestEvent then leads to getWeatherByLocation. Successful responses go through
 * storeCurrentWeather and updateCityInfo, which rewrite the box and the stored city so the box
 * subscriptions refresh the views. Temperatures and city changes leave as events posted through
 * ErrorReporter. onDestroy disposes every request observer, cancels the box subscriptions and
 * stops location updates and the refresh task.
 */
package com.dornetec.therm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.consent.DispatchRunnable;
import app.menu.SideMenu;
import app.weather.DialogRunnable;
import app.weather.MainPresenter;
import app.weather.RoomServiceConnection;
import app.weather.ui.CurrentWeatherFragment;
import app.weather.ui.ThermometerFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dornetec.therm.rest.model.CityInfo;
import com.dornetec.therm.rest.model.currentweather.CurrentWeatherResponse;
import com.dornetec.therm.rest.model.daysweather.MultipleDaysWeatherResponse;
import com.dornetec.therm.rest.model.db.CurrentWeather;
import com.dornetec.therm.rest.model.db.ItemFiveDayDB;
import com.dornetec.therm.rest.model.db.ItemHourlyDB;
import com.dornetec.therm.service.TempService;
import com.dornetec.therm.service.WeatherService;

import storage.Storage;

import app.consent.MainThreadExecutor;


import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataSubscriptionList;
import io.objectbox.reactive.SubscriptionBuilder;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.util.PremiumUtils;
import thermo.app.core.CurrentWeatherDataObserver;
import thermo.app.core.FiveDayWeatherDataObserver;
import thermo.app.core.LocationWeatherObserver;
import thermo.app.core.MainMenuClickListener;
import thermo.app.core.MultipleDaysWeatherObserver;
import thermo.app.core.PermissionDialogListener;
import thermo.app.core.RetryClickListener;
import thermo.app.core.SearchAgainClickListener;
import thermo.app.core.SearchQueryListener;
import thermo.app.core.SearchViewClickListener;
import thermo.app.core.ShareClickListener;
import thermo.app.core.ads.InterstitialCallback;
import thermo.app.core.ads.InterstitialManager;
import thermo.app.core.api.WeatherApi;
import thermo.app.core.databinding.ActivityMainBinding;
import thermo.app.core.util.ApiClient;
import thermo.app.core.util.AppUtil;
import thermo.app.core.util.LocationTracker;
import thermo.app.core.util.RequestInterceptor;
import thermo.app.core.util.SnackbarUtils;

import events.LocationRequestEvent;
import events.ModeChangedEvent;
import events.TempEvent;

import model.ModeSettings;

import app.thermo.core.managers.RemoteConfigManager;

import permission.PermissionHelper;

import prefs.Prefs;

import theme.Themer;

import ui.Host;

import util.ErrorReporter;

import utils.TempUtils;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends AppCompatActivity implements SensorEventListener, Host {


    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds "units", "city-info" and the "last-stored-current" timestamp; it is created in
     * onCreate before anything reads these keys.
     */
    public Storage storage;
    /**
     * Rewritten by storeCurrentWeather so that it holds a single row, which the current weather
     * subscription in onCreate observes.
     */
    public Box<CurrentWeather> currentWeatherBox;
    public Box<ItemFiveDayDB> fiveDayWeatherBox;
    public Box<ItemHourlyDB> itemHourlyBox;


    /**
     * Stays null until fetchCurrentWeather or getWeatherByLocation fills it from
     * ErrorReporter.getApiKey() on first use.
     */
    public String apiKey;

    public WeatherApi weatherApi;

    /**
     * A new tracker is made for each LocationRequestEvent; onDestroy removes the last one from its
     * LocationManager.
     */
    public LocationTracker locationTracker;
    public List<ItemFiveDayDB> fiveDayWeatherList;
    public ItemAdapter<ItemFiveDayDB> fiveDayWeatherAdapter;

    /**
     * Last reading, in Celsius, or converted by TempUtils.convertTemp when AppUtil.units was
     * "imperial" at the time of reading; each new value is posted as a TempEvent.
     */
    public float temperature;

    /**
     * Every network observer is added here, and onDestroy disposes them, so a response that
     * arrives after destruction no longer reaches its observer.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SensorManager sensorManager;
    public Sensor ambientTemperatureSensor;
    /**
     * Set only when a default ambient temperature sensor exists; onPause checks it before
     * unregistering.
     */
    public boolean hasTemperatureSensor;
    /**
     * Guards against registering the sensor listener twice over repeated onResume calls, and is
     * cleared again in onPause.
     */
    public boolean sensorRegistered;
    /**
     * Created only on devices without an ambient sensor; onPause unregisters it.
     */
    public BroadcastReceiver batteryReceiver;
    /**
     * Replaced in onCreate by the default locale's language code, and sent with every weather
     * request.
     */
    public String language = "en";
    public ActivityMainBinding binding;
    public Unbinder unbinder;

    /**
     * Collects both ObjectBox query subscriptions so that onDestroy can cancel them together.
     */
    public DataSubscriptionList rxLifecycle = new DataSubscriptionList();
    /**
     * Restored from the "city-info" key in onCreate, then replaced by updateCityInfo after each
     * successful current weather response.
     */
    public CityInfo cityInfo;
    /**
     * Grows by the permissions that are still refused after each answer to request 101.
     */
    public ArrayList<String> deniedPermissions = new ArrayList<>();
    public ArrayList<String> requiredPermissions = new ArrayList<>();
    /**
     * The required location permissions that were not yet granted in onCreate;
     * onRequestPermissionsResult checks these again.
     */
    public ArrayList<String> pendingPermissions;

    /**
     * The three bound views stay null until ButterKnife.bind runs in onCreate, so their listeners
     * are set only after that call.
     */
    @BindView(R.id.share)
    public View shareButton;
    @BindView(R.id.search)
    public ImageView searchButton;
    @BindView(R.id.main_menu)
    public View main_menu;

    public MainPresenter presenter;
    public SideMenu sidebarMenu;
    public ViewGroup container;
    public View firstIcon;
    public TextView titleText;
    /**
     * Posted once on the presenter's handler at the end of onCreate, and removed from it in
     * onDestroy.
     */
    public DispatchRunnable refreshTask;

    /**
     * The order of steps matters: the binding becomes the content view before views are looked up,
     * units are set before any request, the HTTP client and Retrofit exist before weatherApi, the
     * boxes exist before their subscriptions, and ButterKnife binds before the bound views get
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The banner of the ad manager that App started; the side menu hides and shows it.
        if (App.thermManager != null && App.thermManager.manager != null && !PremiumUtils.isAdFree(this)) {
            App.thermManager.banner = new app.ads.BannerAd(this, App.thermManager.manager);
            ((ViewGroup) findViewById(R.id.banner_container)).addView(App.thermManager.banner);
        }
        binding.toolbarLayout.searchView.setQueryHint(getString(android.R.string.search_go));
        binding.toolbarLayout.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        binding.toolbarLayout.searchView.setOnClickListener(new SearchViewClickListener(this));



        /**
         * Setup default choice for units, fahrenheit or celsius.
         */
        this.storage = new Storage(this);
        // A stored choice always wins; only a null result leads to the country check below.
        String units = this.storage.get("units", String.class, null);
        String country = null;
        // Tries the SIM country first and accepts only a two-letter code, lowercased with
        // Locale.US so that, for example, "US" becomes "us" whatever the device locale is.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            country = tm.getSimCountryIso();

            if(country != null && country.length() == 2) {
                country = country.toLowerCase(Locale.US);
            } else if(tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                country = tm.getNetworkCountryIso();
                if(country != null && country.length() == 2) {
                    country = country.toLowerCase(Locale.US);
                } else {
                    country = null;
                }
            } else {
                country = null;
            }
        } catch(Exception e) {
            country = null;
        }

        // Example: SIM country "us" with nothing stored gives "imperial"; "de" or a null country
        // gives "metric"; a stored "metric" is kept even in the US.
        if(country != null && country.equals("us") && units == null) {
            units = "imperial";
        } else if(units == null) {
            units = "metric";
        }

        AppUtil.units = units;
        // On first run, Prefs key 9 gets a ModeSettings JSON whose first and third fields are 1
        // for imperial and 0 for metric. Otherwise the saved settings are replayed through
        // onUnitsChanged, which overrides the units just taken from storage.
        if (Prefs.getInstance().getString(9) == null) {
            int unit = units.equals("imperial") ? 1 : 0;
            Prefs.getInstance().save(9, new Gson().toJson(new ModeSettings(unit, 0, unit)));
        } else {
            onUnitsChanged(new ModeChangedEvent(Prefs.getInstance().getModeSettings()));
        }

        this.titleText = binding.toolbarLayout.title;
        applyThemeColors();
        this.container = findViewById(R.id.menu_container);
        this.firstIcon = findViewById(R.id.menu_badge);
        // The badge is shown only while Prefs boolean key 1 is true; it defaults to false.
        this.firstIcon.setVisibility(Prefs.getInstance().getBoolean(1, false) ? View.VISIBLE : View.GONE);
        this.presenter = new MainPresenter(this);
        // Paired with ErrorReporter.unregister(presenter) in onDestroy.
        ErrorReporter.register(this.presenter);
        // TempService is started, while WeatherService is bound with a connection that gets the
        // presenter; BIND_AUTO_CREATE creates the service if it isn't running.
        startService(new Intent(this, TempService.class));
        bindService(new Intent(this, WeatherService.class), new RoomServiceConnection(this.presenter, 1), Context.BIND_AUTO_CREATE);

        // Build the shared HTTP client once: 60 second timeouts and the request interceptor.
        if (ApiClient.okHttpClient == null) {
            ApiClient.okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor()).build();
        }

        // Build the Retrofit instance once (the base URL is a setting).
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.baseUrl())
                    .client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        }

        // Create the API service proxy.
        this.weatherApi = ApiClient.retrofit.create(WeatherApi.class);
        // App.boxStore must already be open when this runs; all three boxes come from it.
        BoxStore boxStore = App.boxStore;
        this.currentWeatherBox = boxStore.boxFor(CurrentWeather.class);
        this.fiveDayWeatherBox = boxStore.boxFor(ItemFiveDayDB.class);
        this.itemHourlyBox = boxStore.boxFor(ItemHourlyDB.class);
        // The field is declared further down; it has to be set here before the weather page
        // attaches it.
        this.forecastLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.fiveDayWeatherAdapter = new ItemAdapter<>();
        // Attach the item adapter to a new FastAdapter.
        FastAdapter.with(this.fiveDayWeatherAdapter);

        // The query has no conditions, so it matches every CurrentWeather row. Subscribing through
        // rxLifecycle lets onDestroy cancel it, and results are delivered on the main thread to
        // CurrentWeatherDataObserver whenever the box changes.
        SubscriptionBuilder<List<CurrentWeather>> current = new QueryBuilder<>(this.currentWeatherBox, boxStore.handle, boxStore.dbNameByClass.get(CurrentWeather.class)).build().subscribe(this.rxLifecycle);

        current.on(AndroidScheduler.mainThread());
        current.observer(
                new CurrentWeatherDataObserver(this)
        );

        // Query all stored five day weather items and observe changes.
        BoxStore fiveDayStore = this.fiveDayWeatherBox.store;
        long storeHandle = fiveDayStore.handle;
        Class<ItemFiveDayDB> entityClass = this.fiveDayWeatherBox.entityClass;
        String entityName = fiveDayStore.dbNameByClass.get(entityClass);
        // Built like the current weather query from the box's store handle and entity name, so it
        // matches all stored five-day items.
        SubscriptionBuilder fiveDays =
                new QueryBuilder<>(this.fiveDayWeatherBox, storeHandle, entityName).build().subscribe(this.rxLifecycle);

        fiveDays.on(AndroidScheduler.mainThread());
        fiveDays.observer(
                new FiveDayWeatherDataObserver(this));

        // Check if we have a city info stored in preferences.
        this.cityInfo = this.storage.get("city-info", CityInfo.class, null);
        // With no stored city nothing is loaded here; the first city comes from the location
        // request further down.
        if(this.cityInfo != null) {
            this.binding.toolbarLayout.title.setText(String.format("%s, %s", this.cityInfo.getName(), this.cityInfo.getCountry()));

            // If this weather is stored for longer than one hour, we should refresh it.
            if(this.storage.preferences.contains("last-stored-current")){
                // Example: data stored 90 minutes ago gives 5,400,000 ms, which is more than
                // 3,600,000, so the city is reloaded; after 30 minutes (1,800,000 ms) the stored
                // data is kept.
                Long lastStoredCurrent = this.storage.get("last-stored-current", Long.class, 0L);

                if(System.currentTimeMillis() - lastStoredCurrent > (3600 * 1000)) {

                    this.loadWeatherForCity(this.cityInfo.getName(), false);
                }
            } else {
                // A missing timestamp means no current weather was ever stored, so the city is
                // loaded at once.
                this.loadWeatherForCity(this.cityInfo.getName(), false);
            }
        }

        // Must run before shareButton, searchButton and main_menu are used further down; they are
        // null until then.
        this.unbinder = ButterKnife.bind(this, this.getWindow().getDecorView());

        // Register for EventBus events.
        ErrorReporter.register(this);

        // Get current language.
        this.language = Locale.getDefault().getLanguage();

        /**
         * Setup pager view.
         */
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Two tabs, each a full-width page (1.0F) with empty arguments: the thermometer first,
        // then current weather.
        pages.add(
                FragmentPagerItem.of(getString(R.string.tab_name_1), 1.0F, ThermometerFragment.class, new Bundle())
        );
        pages.add(
                FragmentPagerItem.of(getString(R.string.tab_name_2), 1.0F, CurrentWeatherFragment.class, new Bundle())
        );

        FragmentPagerItemAdapter pagerAdapter =
                new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.tabs);
        viewPagerTab.setViewPager(viewPager);
        // The scroll callbacks only log; only a page selection has an effect.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               Log.d("SCROLL",  position + " : " + positionOffset + " : " + positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("SCROLL", ""+ i);
            }

            @Override
            public void onPageSelected(int i) {
                // Trace: with adShownCount 0, no ad-free status and a loaded ad, the ad is shown
                // and the count becomes 1; the next selection finds 1, resets it to 0 and shows
                // nothing. If no ad is loaded, the count stays 0, so the next selection tries
                // again.
                InterstitialManager abManager  = InterstitialManager.getInstance();
                // Every other page change may show an interstitial ad.
                if(abManager.adShownCount != 0) {
                    abManager.adShownCount = 0;
                } else if(!PremiumUtils.isAdFree(MainActivity.this)) {

                        if(abManager.interstitialAd !=null) {
                            abManager.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(abManager, MainActivity.this));
                            abManager.interstitialAd.show(MainActivity.this);
                            abManager.adShownCount++;
                        } else {
                            Log.d(InterstitialManager.TAG, "The interstitial ad wasn't ready yet.");
                        }

                }
            }
        });

        /**
         * GPS permissions are necessary to detect user location.
         */
        this.requiredPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        this.requiredPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        this.pendingPermissions = new ArrayList<>();

        /**
         * Build a list of those permissions which have not yet been given.
         */
        for (String permission: this.requiredPermissions) {
            // Before API 23 isPermissionGranted always returns true, so the pending list stays
            // empty there.
            if (!isPermissionGranted(permission)){
                this.pendingPermissions.add(permission);
            }
        }

        // Request those permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.pendingPermissions.size() > 0) {
            // The request code 101 is the one that onRequestPermissionsResult matches. Before API
            // 23, or when nothing is pending, the LocationRequestEvent that getWeatherByLocation
            // subscribes to is posted at once.
            this.requestPermissions(this.pendingPermissions.toArray(new String[]{}), 101);
        } else {
            ErrorReporter.post(new LocationRequestEvent());
        }


        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the search view and expands it for typing; showLoading shows it
                // collapsed to its icon instead.
                binding.toolbarLayout.searchView.setVisibility(View.VISIBLE);
                binding.toolbarLayout.searchView.setIconified(false);
            }
        });

        // Created on the main thread in onCreate, so the delayed rate dialogs run on the main
        // looper.
        Handler handler = new Handler();
        try {
            // The "THERMO" preferences hold the launch counter and the rate_done flag.
            SharedPreferences prefs = this.getSharedPreferences("THERMO",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.apply();


            int launch_counter = 0;
            // A ClassCastException means the key holds another type; it is removed so that later
            // launches read the default, and this launch keeps 0, which takes the last branch.
            try {
                launch_counter = prefs.getInt("launch_counter", 0);
            } catch (ClassCastException e) {
                e.printStackTrace();
                editor.remove("launch_counter");
                editor.apply();
            }

            // When already rated there is no prompt. A launch counter of exactly 1 posts
            // DialogRunnable mode 0 after remote config value 3 in seconds; any other count posts
            // mode 1 after value 4. For example, a config value of 5 gives 5,000 ms.
            if (prefs.getBoolean("rate_done", false)) {
                // Rated already: no prompt.
            } else if (launch_counter == 1) {
                Runnable runnable = new DialogRunnable(this.presenter, 0);
                long delay =
                        RemoteConfigManager.getInstance().getLong(3) * 1000L;
                handler.postDelayed(runnable, delay);
            } else {
                Runnable runnable =
                        new DialogRunnable(this.presenter, 1);
                long delay =
                        RemoteConfigManager.getInstance().getLong(4) * 1000L;
                handler.postDelayed(runnable, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.main_menu.setOnClickListener(new MainMenuClickListener(this));

        // Posted without delay on the presenter's handler; onDestroy removes it.
        this.refreshTask = new DispatchRunnable(this.presenter, 7);
        this.presenter.handler.post(this.refreshTask);
    }

    /** The weather is asked for in the units the user chose. */
    @Subscribe
    public void onUnitsChanged(ModeChangedEvent event) {
        // Only AppUtil.units changes; the sensor and battery readings taken after this point use
        // it to decide on conversion, while the weather requests in this class always ask for
        // "metric".
        AppUtil.units = event.units.isMetric() ? "metric" : "imperial";
    }

    /** The status bar and the screen take the colours chosen in the settings. */
    public void applyThemeColors() {
        // Needs the binding inflated, so onCreate calls it only after setContentView. The status
        // bar and the root background get the same primary colour, and the last setStatusBar
        // argument is true only when the theme isn't dark.
        Themer.prepareTheme();
        Themer.setStatusBar(getWindow(), Themer.getPrimaryColor(), !Themer.isDarkTheme());
        binding.getRoot().setBackgroundColor(Themer.getPrimaryColor());
    }


    @Override
    public void onDestroy() {
        // Releases what onCreate and later calls set up: location updates, bound views, the two
        // ErrorReporter registrations, the refresh task, pending requests and both box
        // subscriptions.
        super.onDestroy();

        // The tracker exists only after a LocationRequestEvent was handled.
        if(this.locationTracker != null) {
            LocationManager locationManager = this.locationTracker.locationManager;
            if (locationManager != null) {
                locationManager.removeUpdates(this.locationTracker);
            }
        }

        if(this.unbinder != null) {
            this.unbinder.unbind();
        }
        ErrorReporter.unregister(this);
        ErrorReporter.unregister(this.presenter);
        this.presenter.handler.removeCallbacks(this.refreshTask);
        this.compositeDisposable.dispose();
        this.rxLifecycle.cancel();
    }

    @Override
    public void onResume() {
        // Runs on every resume; the sensorRegistered flag in registerTemperatureListener stops a
        // second sensor registration.
        super.onResume();

        this.registerTemperatureListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Undoes what onResume registered: the sensor listener if one was registered, otherwise
        // the battery receiver.
        super.onPause();

        // Unregister sensor on pause.
        if(this.hasTemperatureSensor && this.sensorRegistered) {
            this.sensorManager.unregisterListener(this);
            this.sensorRegistered = false;
        }

        if(this.batteryReceiver != null) {
            this.unregisterReceiver(this.batteryReceiver);
        }
    }

    /**
     * Handles the result of the location permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper.checkPermissions runs before the early return, so it also runs for
        // interrupted requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.checkPermissions(this);
        // Empty results: the request was interrupted (another one was in flight), not answered.
        if (permissions.length == 0) return;

        // Only request 101 adds to the denied list, comparing each pending permission against its
        // current grant state.
        switch (requestCode) {
            case 101:
                // check all permissions
                for (String permission: this.pendingPermissions){
                    if (!isPermissionGranted(permission)) {
                        this.deniedPermissions.add(permission);
                    }
                }
        }

        // With any refusal, API 23 and later may show a rationale for the first denied permission,
        // offering OK through PermissionDialogListener while Cancel does nothing. Otherwise the
        // location is requested only if PermissionHelper.locationAllowed is set. With no refusals
        // the location request is posted directly.
        if (this.deniedPermissions.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale(this.deniedPermissions.get(0))) {
                DialogInterface.OnClickListener okListener =
                        new PermissionDialogListener(this);

                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(this);

                alertDialogBuilder.setMessage("Please provide these permissions.");
                alertDialogBuilder.setPositiveButton(android.R.string.ok, okListener);
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);

                alertDialogBuilder.show();
            } else if (PermissionHelper.locationAllowed) {
                // Refused for good: asking for the location again would only repeat the request.
                ErrorReporter.post(new LocationRequestEvent());
            }
        } else {
            ErrorReporter.post(new LocationRequestEvent());
        }
    }

    /**
     * Picks one temperature source per call: the default ambient sensor, registered at the fastest
     * rate, or the battery temperature. The battery path gives a reading at once from the sticky
     * intent and then registers a live receiver, so the thermometer has a value before the next
     * battery broadcast.
     */
    public final void registerTemperatureListener() {
        // Check if the device has a temperature sensor.
        sensorManager =
                (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        this.ambientTemperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);

        if(ambientTemperatureSensor != null) {
            this.hasTemperatureSensor = true;
            if(!this.sensorRegistered) {
                this.sensorManager.registerListener(this,
                        this.ambientTemperatureSensor, SensorManager.SENSOR_DELAY_FASTEST);
                this.sensorRegistered = true;
            }
        } else {
            // Without an ambient sensor, fall back to the battery temperature.
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // With a null receiver nothing is registered; the call only returns the last sticky
            // ACTION_BATTERY_CHANGED intent.
            Intent batteryStatus = this.registerReceiver(null, ifilter);
            int batteryTemp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 312 becomes 31.2, and a missing
            // extra gives 0.0.
            this.temperature = batteryTemp / 10.0F;

            if(AppUtil.units.equals("imperial"))
                this.temperature = (float)TempUtils.convertTemp(this.temperature);

            ErrorReporter.post(new TempEvent(this.temperature));

            // Register listener for battery temperature.
            this.batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int batteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    // Same conversion as the first reading: tenths of a degree to Celsius, then
                    // converted when the units are imperial.
                    temperature = batteryTemp / 10.0F;

                    if(AppUtil.units.equals("imperial")) {
                        temperature =
                                (float)TempUtils.convertTemp(temperature);
                    }
                    ErrorReporter.post(new TempEvent(temperature));
                }
            };
            this.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the ambient temperature in degrees Celsius; an event with no values posts
        // nothing.
        if(event.values.length > 0) {
            this.temperature = event.values[0];

            if (AppUtil.units.equals("imperial")) {
                this.temperature = (float)TempUtils.convertTemp(this.temperature);
            }

            ErrorReporter.post(new TempEvent(this.temperature));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }




    /** The forecast row's layout; the weather page attaches it with the forecast adapter. */
    public LinearLayoutManager forecastLayoutManager;

    /**
     * Loads current and multiple days weather for the given city when a network is connected.
     * Weather is asked for in metric units, as WeatherService does: the views convert it.
     */
    public void loadWeatherForCity(String cityName, boolean force) {
        // Without a connectivity manager or a connected network nothing is requested and nothing
        // is shown.
        Application application = getApplication();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (connectivityManager == null) {
            networkInfo = null;
        } else {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        if(networkInfo != null && networkInfo.isConnected()) {
            // Must come first: fetchCurrentWeather fills apiKey on first use, and the multiple
            // days request on the next line reads it. The force flag reaches fetchCurrentWeather
            // as refresh.
            this.fetchCurrentWeather(cityName, force);
            // Runs on the IO scheduler and reports through MainThreadExecutor; the observer is
            // told the city name and joins compositeDisposable.
            Single<MultipleDaysWeatherResponse> request =
                    this.weatherApi.getMultipleDaysWeather(cityName, "metric", this.language, 2, this.apiKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(new MainThreadExecutor()));
            MultipleDaysWeatherObserver observer = new MultipleDaysWeatherObserver(this, cityName);
            request.subscribe(observer);
            this.compositeDisposable.add(observer);
        }
    }

    public final void fetchCurrentWeather(String cityName, boolean refresh) {
        if(apiKey == null)
            apiKey = ErrorReporter.getApiKey();

        // Uses the same IO-then-main-thread path as the multiple days request.
        Single<CurrentWeatherResponse> request = this.weatherApi.getCurrentWeather(cityName, "metric", this.language, apiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new MainThreadExecutor()));
        // Joins compositeDisposable below, so onDestroy can cancel a request that is still
        // running.
        DisposableSingleObserver<CurrentWeatherResponse> observer = new DisposableSingleObserver<CurrentWeatherResponse>() {

                    @Override
                    public void onSuccess(CurrentWeatherResponse currentWeatherResponse) {
                        // Store the received current weather data.
                        storeCurrentWeather(MainActivity.this, currentWeatherResponse);
                        // Store the received city info.
                        updateCityInfo(MainActivity.this, currentWeatherResponse);

                        // Drop the multiple days timestamp so that the forecast gets refreshed.
                        if(refresh)
                            storage.remove("last-stored-multiple-days");
                    }

                    @Override
                    public void onError(Throwable t) {

                        // If showing the snackbar throws, the original request error is printed
                        // instead and the exception goes no further.
                        try {
                            showErrorSnackbar(MainActivity.this, t);
                        } catch(Exception e) {
                            t.printStackTrace();
                        }
                    }
                };
        request.subscribe(observer);
        this.compositeDisposable.add(observer);
    }

    public final void showLoading() {
        // Shows the search view collapsed to its icon, the opposite of the search button's
        // expanded state.
        this.binding.toolbarLayout.searchView.setVisibility(View.VISIBLE);
        this.binding.toolbarLayout.searchView.setIconified(true);
    }

    /**
     * This event is registered after getting location permissions and
     * its purpose is to get a location to initiate the data load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWeatherByLocation(LocationRequestEvent getLoc) {
        // A new tracker is made for each event; if it cannot get a location, nothing is requested.
        this.locationTracker = new LocationTracker(this);

        if(this.locationTracker.canGetLocation) {
            Location loc = this.locationTracker.location;

            if (apiKey == null) {
                apiKey = ErrorReporter.getApiKey();
            }

            // Coordinates go out as decimal strings from Double.toString; for example, a latitude
            // of 52.52 is sent as "52.52".
            Single<CurrentWeatherResponse> request = this.weatherApi.getCurrentWeatherByLocation(Double.toString(loc.getLatitude()),Double.toString(loc.getLongitude()), "metric", this.language, this.apiKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(new MainThreadExecutor()));
            LocationWeatherObserver observer = new LocationWeatherObserver(this, false);
            request.subscribe(observer);
            this.compositeDisposable.add(observer);
        }
    }

    /**
     * Converts the given response and stores it as the current weather.
     */
    public static void storeCurrentWeather(MainActivity activity, CurrentWeatherResponse currentWeather) {
        // Only the first entry of the response's weather list is copied, together with the main,
        // wind and timestamp values.
        CurrentWeather wsi = new CurrentWeather();
        wsi.setTemp(currentWeather.getMain().getTemp());
        wsi.setHumidity(currentWeather.getMain().getHumidity());
        wsi.setDescription(currentWeather.getWeather().get(0).getDescription());
        wsi.setMain(currentWeather.getWeather().get(0).getMain());
        wsi.setWeatherId(currentWeather.getWeather().get(0).getId());
        wsi.setPressure(currentWeather.getMain().getPressure());
        wsi.setWindDeg(currentWeather.getWind().getDeg());
        wsi.setWindSpeed(currentWeather.getWind().getSpeed());
        wsi.setStoreTimestamp(System.currentTimeMillis());

        // This is the timestamp that onCreate compares against one hour to decide whether to
        // reload.
        activity.storage.put("last-stored-current", System.currentTimeMillis());

        // Clearing the box and then putting the new row leaves one row, and that change reaches
        // CurrentWeatherDataObserver through the subscription made in onCreate.
        if(!activity.currentWeatherBox.isEmpty()) {
            activity.currentWeatherBox.removeAll();
        }

        activity.currentWeatherBox.put(wsi);
    }

    /**
     * Stores the info of the city for which weather is shown on screen.
     */
    public static void updateCityInfo(MainActivity activity, CurrentWeatherResponse currentWeather) {
        CityInfo cityInfo = new CityInfo();
        cityInfo.setCountry(currentWeather.getSys().getCountry());
        cityInfo.setId(currentWeather.getId());
        cityInfo.setName(currentWeather.getName());
        activity.cityInfo = cityInfo;
        // Saved under the key that onCreate reads on the next launch to restore the title and
        // reload the city.
        activity.storage.put("city-info", cityInfo);
        // The presenter keeps the city history and the side menu's list.
        ErrorReporter.post(new events.CityInfoEvent(cityInfo));

        // The title takes the form "name, country", for example "Berlin, DE".
        activity.binding.toolbarLayout.title.setText(String.format("%s, %s", cityInfo.getName(), cityInfo.getCountry()));
    }

    /**
     * Shows a snackbar when an error occurs during a network call.
     */
    public static void showErrorSnackbar(MainActivity activity, Throwable t) {
        SnackbarUtils snackbar;
        String actionText;
        View.OnClickListener listener;
        // A failure with no HTTP answer (no network) counts as a network error.
        int code = t instanceof HttpException ? ((HttpException) t).code() : 0;

        if(code == HttpURLConnection.HTTP_NOT_FOUND) {
            snackbar = new SnackbarUtils(activity.binding.getRoot());
            snackbar.message = activity.getString(R.string.no_city_found_message);
            snackbar.duration = -2;
            actionText = activity.getResources().getString(android.R.string.search_go);
            listener = new SearchAgainClickListener(activity);

            // Unauthorized responses show no snackbar.
        } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return;
        } else {
            snackbar = new SnackbarUtils(activity.binding.getRoot());
            snackbar.message = activity.getString(R.string.network_exception_message);
            snackbar.duration = 0;
            actionText = activity.getResources().getString(R.string.retry);
            listener = new RetryClickListener(activity);
        }
        // Only the 404 and catch-all branches reach this point, and each has set actionText and
        // listener.
        snackbar.actionText = actionText;
        snackbar.actionTextColor = -16777217;
        snackbar.actionListener = listener;
        snackbar.show();
    }

    public final boolean isPermissionGranted(String permission){
        // Before API 23, permissions are granted at install time, so true is returned without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
