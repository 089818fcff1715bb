/*
 * Receives the stored CurrentWeather rows and posts only the first one as a CurrentWeatherEvent;
 * an empty list posts nothing.
 */
package thermo.app.core;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.rest.model.db.CurrentWeather;

import java.util.List;

import events.CurrentWeatherEvent;
import io.objectbox.reactive.DataObserver;
import util.ErrorReporter;

/** Hands the stored current weather to every view that shows it, through CurrentWeatherEvent. */
public final class CurrentWeatherDataObserver implements DataObserver<List<CurrentWeather>> {
    public final MainActivity activity;

    public CurrentWeatherDataObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(List<CurrentWeather> data) {
        if (!data.isEmpty()) {
            // Only index 0 is used, so with two rows stored the second one is never posted.
            ErrorReporter.post(new CurrentWeatherEvent(data.get(0)));
        }
    }
}
