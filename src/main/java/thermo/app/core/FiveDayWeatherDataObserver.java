/*
 * Receives the stored forecast rows and hands the same list both to the activity's
 * fiveDayWeatherList field and to its forecast adapter.
 */
package thermo.app.core;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.rest.model.db.ItemFiveDayDB;

import java.util.List;

import io.objectbox.reactive.DataObserver;

/** Shows the stored forecast days in the forecast list. */
public final class FiveDayWeatherDataObserver implements DataObserver<List<ItemFiveDayDB>> {
    public final MainActivity activity;

    public FiveDayWeatherDataObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(List<ItemFiveDayDB> data) {
        // The field is set before the adapter, so at the adapter call both hold the same list.
        activity.fiveDayWeatherList = data;
        activity.fiveDayWeatherAdapter.set(data);
    }
}
