/*
 * Carries the first stored CurrentWeather row, as CurrentWeatherDataObserver posts it.
 */
package events;

import com.dornetec.therm.rest.model.db.CurrentWeather;

public final class CurrentWeatherEvent {
    public final CurrentWeather weather;

    public CurrentWeatherEvent(CurrentWeather weather) {
        this.weather = weather;
    }
}
