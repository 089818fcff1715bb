/*
 * Gson model of one entry in a five-day forecast list. Fields map to the JSON keys clouds, dt,
 * dt_txt, main, rain, sys, weather and wind. Main, Rain and Sys come from this package, while
 * Clouds, WeatherItem and Wind are shared types. The setters let code build entries without
 * parsing JSON.
 */
package com.dornetec.therm.rest.model.fivedayweather;

import com.google.gson.annotations.SerializedName;

import com.dornetec.therm.rest.model.common.Clouds;
import com.dornetec.therm.rest.model.common.WeatherItem;
import com.dornetec.therm.rest.model.common.Wind;

import java.util.List;

public class ItemHourly {

    @SerializedName("clouds")
    private Clouds clouds;

    @SerializedName("dt")
    private int dt;

    /**
     * Kept as the raw string from the JSON and never parsed here. Use dt for arithmetic.
     */
    @SerializedName("dt_txt")
    private String dtTxt;

    @SerializedName("main")
    private Main main;

    /**
     * Gson leaves this null when the entry has no rain key, so callers must check for null before
     * reading it.
     */
    @SerializedName("rain")
    private Rain rain;

    @SerializedName("sys")
    private Sys sys;

    /**
     * May be null if the key is missing, or empty if the array is empty. Check before taking the
     * first element.
     */
    @SerializedName("weather")
    private List<WeatherItem> weather;

    @SerializedName("wind")
    private Wind wind;

    public Clouds getClouds() {
        return clouds;
    }

    public int getDt() {
        return dt;
    }

    public String getDtTxt() {
        return dtTxt;
    }

    public Main getMain() {
        return main;
    }

    public Rain getRain() {
        return rain;
    }

    public Sys getSys() {
        return sys;
    }

    public List<WeatherItem> getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setDtTxt(String dtTxt) {
        this.dtTxt = dtTxt;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public void setRain(Rain rain) {
        this.rain = rain;
    }

    public void setSys(Sys sys) {
        this.sys = sys;
    }

    public void setWeather(List<WeatherItem> weather) {
        this.weather = weather;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

}
