package thermo.app.core;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.rest.model.currentweather.CurrentWeatherResponse;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Stores the weather received for the device's location and its city, as a search does. With
 * refresh set, the forecast timestamp is dropped so the forecast is fetched again.
 */
public final class LocationWeatherObserver extends DisposableSingleObserver<CurrentWeatherResponse> {
    public final MainActivity activity;
    public final boolean refresh;

    public LocationWeatherObserver(MainActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(CurrentWeatherResponse response) {
        MainActivity.storeCurrentWeather(activity, response);
        MainActivity.updateCityInfo(activity, response);
        if (refresh) {
            activity.storage.remove("last-stored-multiple-days");
        }
    }

    @Override
    public void onError(Throwable e) {
        MainActivity.showErrorSnackbar(activity, e);
    }
}
