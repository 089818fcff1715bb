/*
 * Presenter for the main screen. It holds the host cast to MainActivity and reacts to EventBus
 * events through its @Subscribe methods once it is registered. A location request looks up a last
 * known fix and posts it as a LocationEvent. Weather, city and unit events are serialised with
 * Gson into Prefs under integer keys. Menu events open a side menu and show or hide the shared
 * banner, and handleMenuAction maps menu item ids to screens, sharing and ads.
 */
package app.weather;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.dornetec.therm.App;
import com.dornetec.therm.MainActivity;
import com.dornetec.therm.OnBoardActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.recorder.RecorderActivity;
import com.dornetec.therm.rest.model.CityInfo;
import com.dornetec.therm.rest.model.db.CurrentWeather;
import com.dornetec.therm.setting.SettingsActivity;

import ads.AdCallback;

import app.common.util.PremiumUtils;
import app.menu.SideMenu;
import app.rating.RatingDialog;

import events.HideMenuEvent;
import events.ShowMenuEvent;
import events.CityInfoEvent;
import events.LocationEvent;
import events.LocationRequestEvent;
import events.MenuClickEvent;
import events.ModeChangedEvent;
import events.RefreshTempEvent;
import events.SkinChangedEvent;
import events.TempEvent;
import events.CurrentWeatherEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;
import java.util.Set;

import permission.PermissionHelper;

import prefs.Prefs;

import util.ErrorReporter;

import ui.Host;


public final class MainPresenter {
	public final int refreshDelay;
    public final Host host;
    public final MainActivity activity;
	
    public final Handler handler;
    
    /**
     * The host must be a MainActivity, or the cast throws ClassCastException. The no-argument
     * Handler binds to the calling thread's Looper, so construct this on a thread that has one.
     */
    public MainPresenter( Host me) {
		refreshDelay = 108000000;
		handler = new Handler();
		host=me;
		activity=(MainActivity) me;
	}
    @Subscribe
    public void initLocationManager(LocationRequestEvent locationRequestEvent) {
    	Activity context=activity;
		// All of the lookup runs inside one try. Any failure, including a SecurityException from
		// getLastKnownLocation, is only printed, and then no LocationEvent is posted.
		try {
 
			LocationManager locationManager = (LocationManager) context
	                    .getSystemService(Context.LOCATION_SERVICE);
	         boolean isNetworkEnabled = locationManager
	                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	        boolean isGPSEnabled = locationManager
	                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
	    	  // When neither the GPS nor the network provider is enabled, nothing is looked up or
	    	  // posted.
	    	  if (isGPSEnabled || isNetworkEnabled) {
	                                                              Location currentLocation = null;
	                                  
	                	// A permission request is made only when both fine and coarse location are
	                	// denied. If either one is granted, the request is skipped.
	                	if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
	                			  PackageManager.PERMISSION_GRANTED&& context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						PermissionHelper.requestLocationPermission(context);
					}
					currentLocation = locationManager
			                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
	                // When GPS has no cached fix, each provider is tried in getAllProviders order,
	                // and the first non-null fix wins.
	                if (currentLocation == null) {
	                for (String provider : locationManager.getAllProviders()) {
			                    currentLocation = locationManager
			                            .getLastKnownLocation(
			                                    provider);
			                    if (currentLocation != null) break;
		                }
		                }
	                // The fix is posted with the flag true only when some provider had one;
	                // otherwise the request ends silently.
	                if (currentLocation != null)
	                	ErrorReporter.post(new LocationEvent(currentLocation, true));

	            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Subscribe
    public void initSkin(SkinChangedEvent skinEvent) {
        activity.applyThemeColors();
    }
    @Subscribe
    public void receiveTemperature(TempEvent tempEvent) {
        Log.d("Log.DEBUG", "TEMP: " + tempEvent.temperature);
    }
    @Subscribe
    public void saveCurrentWeather(CurrentWeatherEvent weatherEvent) {
        // The weather is wrapped in CurrentWeather and stored as Gson JSON, replacing whatever key
        // 11 held.
        CurrentWeather e = new CurrentWeather(weatherEvent.weather);
        Prefs.getInstance().save(11, new Gson().toJson(e));
    }
    @Subscribe
    public void saveHistory(CityInfoEvent cityEvent) {
        // The new CityInfo copies only the id, name and country. It is stored as the current city
        // and then added to the saved set.
        CityInfo newCity = new CityInfo(cityEvent.city.getId(), cityEvent.city.getName(), cityEvent.city.getCountry());
        String location = new Gson().toJson(newCity);
        Prefs.getInstance().save(12, location);
        Set<CityInfo> cities = CityInfo.load();
        // A null result from CityInfo.load starts an empty set instead of failing on add.
        if (cities == null)
            cities = new HashSet<CityInfo>();
        // Whether a repeated city is kept only once depends on CityInfo's equals and hashCode. The
        // whole set is then rewritten as JSON, and flag 1 is set true; onMenuClick clears that
        // flag again.
        cities.add(newCity);
        Prefs.getInstance().save(8, new Gson().toJson(cities));
        Prefs.getInstance().update(1, true);
    }
    @Subscribe
    public void saveUnits(ModeChangedEvent modeChangedEvent) {
        Prefs.getInstance().save(9, new Gson().toJson(modeChangedEvent.units));
        // After the units are saved, a LocationRequestEvent is posted, which initLocationManager
        // above handles, followed by a RefreshTempEvent.
        ErrorReporter.post(new LocationRequestEvent());
        ErrorReporter.post(new RefreshTempEvent());
    }
    @Subscribe
    public void updateCurrentCity(CityInfoEvent cityEvent) {
        String name=cityEvent.city.getName();
        activity.titleText.setText(name);
    }
	/**
	 * Ids 4 to 8 are handled, and any other id does nothing. Only the share case catches
	 * exceptions, so failures in the other cases reach the caller.
	 */
	public final void handleMenuAction(int itemId)  {
		switch(itemId){
		case 8:
		try {
			String msg = activity.getString(R.string.app_name);
			String link = activity.getString(R.string.app_description)  + " https://play.google.com/store/apps/details?id=" + activity.getPackageName();
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
			sendIntent.putExtra(Intent.EXTRA_TEXT, link);
			activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_share_title)));
		}	catch (Exception e) {
			ErrorReporter.report(e);
		}
		break;
		case 7:
		new RatingDialog(activity).show();
		break;
		case 6:
		{
			Intent intent = new Intent(activity, OnBoardActivity.class);
			intent.putExtra("single", true);
			activity.startActivity(intent);
		}
		break; case 5: 
			
			activity.startActivity(new Intent (activity, SettingsActivity.class));
			// The ad is requested right after settings starts, and only when the user is not
			// ad-free. Case 4 follows the same rule, and the empty AdCallback reacts to nothing.
			if (!PremiumUtils.isAdFree(activity)) {
				App.thermManager.manager.show(activity, new AdCallback() {});
			}
		
		break;
		case 4: 
		
		activity.startActivity(new Intent (activity, RecorderActivity.class));
		if (!PremiumUtils.isAdFree(activity)) {
			App.thermManager.manager.show(activity, new AdCallback() {});
		}
		break;
		default:
		}
		
		
		
	}

	@Subscribe
	public void onBannerHideFormMenu(ShowMenuEvent bannerHideEvent){
		// Opening the menu hides the shared banner with GONE, so it takes no layout space. The
		// null check skips the change when no banner exists.
		if (App.thermManager.banner!=null){
			App.thermManager.banner.setVisibility(View.GONE);
		}
	}

	@Subscribe
	public void onBannerShowFormMenu(HideMenuEvent bannerShowEvent){
		if (App.thermManager.banner!=null){
			App.thermManager.banner.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onMenuClick(MenuClickEvent menuEvent) {
		// The else branch runs only when this is called with null. It differs only in not
		// selecting section 1.
		if (menuEvent!=null) {
			// Each click builds and registers a new SideMenu, replacing the previous one in
			// sidebarMenu. Its option icon copies the visibility of firstIcon.
			activity.sidebarMenu = new SideMenu(activity, activity.presenter, activity.container);
			ErrorReporter.register(activity.sidebarMenu);
			activity.sidebarMenu.optionIcon.setVisibility(( activity.firstIcon.getVisibility()));
			activity.sidebarMenu.open();
			activity.sidebarMenu.selectSection(1);
		} else {
			activity.sidebarMenu = new SideMenu(activity, activity.presenter, activity.container);
			ErrorReporter.register(activity.sidebarMenu);
			activity.sidebarMenu.optionIcon.setVisibility((activity.firstIcon.getVisibility()));
			activity.sidebarMenu.open();
		}
		Prefs.getInstance().update(1, false);
	}
 }
