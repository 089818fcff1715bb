/*
 * Holds the parsed current-weather answer. The fields are private with getters only, so a
 * reflective JSON parser fills them. Any part the answer lacks stays null, or 0 for id.
 */
package com.dornetec.therm.rest.model.currentweather;

import com.dornetec.therm.rest.model.common.WeatherItem;
import com.dornetec.therm.rest.model.common.Wind;

import java.util.List;

/** The answer of GET weather: the city and its current readings. */
public class CurrentWeatherResponse {
    private int id;
    private String name;
    private Main main;
    private List<WeatherItem> weather;
    private Wind wind;
    private Sys sys;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public List<WeatherItem> getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    public Sys getSys() {
        return sys;
    }
}
