/*
 * Turns a received forecast response into ItemFiveDayDB rows. It stamps the storage key
 * last-stored-multiple-days with the current time, empties the box, and then puts one row for each
 * list item.
 */
package thermo.app.core;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.rest.model.daysweather.MultipleDaysWeatherResponse;
import com.dornetec.therm.rest.model.db.ItemFiveDayDB;
import com.dornetec.therm.rest.model.fivedayweather.ListItem;

import io.reactivex.observers.DisposableSingleObserver;

/** Stores the received forecast days in place of the old ones; the forecast list follows the box. */
public final class MultipleDaysWeatherObserver extends DisposableSingleObserver<MultipleDaysWeatherResponse> {
    public final MainActivity activity;
    public final String cityName;

    public MultipleDaysWeatherObserver(MainActivity activity, String cityName) {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public void onSuccess(MultipleDaysWeatherResponse response) {
        // The timestamp is written before any rows, so it is already set even if building a row
        // throws.
        activity.storage.put("last-stored-multiple-days", System.currentTimeMillis());
        // Old days are removed first, so that the box holds only this response's days.
        activity.fiveDayWeatherBox.removeAll();
        for (ListItem item : response.getList()) {
            ItemFiveDayDB day = new ItemFiveDayDB();
            day.setDt(item.getDt());
            // temp takes the day value of the item's temperature block; min and max are stored
            // beside it.
            day.setTemp(item.getTemp().getDay());
            day.setTempMin(item.getTemp().getMin());
            day.setTempMax(item.getTemp().getMax());
            // The weather code and description come from the first weather entry of each item.
            day.setWeatherCode(item.getWeather().get(0).getId());
            day.setDesc(item.getWeather().get(0).getDescription());
            day.setWeatherHumidity(item.getHumidity());
            day.setWeatherPressure(item.getPressure());
            day.setWeatherWind(item.getSpeed());
            activity.fiveDayWeatherBox.put(day);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures are only printed, so the stored days and the timestamp stay as they were.
        e.printStackTrace();
    }
}
