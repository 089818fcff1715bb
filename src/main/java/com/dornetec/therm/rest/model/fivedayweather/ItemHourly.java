package com.dornetec.therm.rest.model.fivedayweather;

import P4.b_2;

import com.dornetec.therm.rest.model.common.Clouds;
import com.dornetec.therm.rest.model.common.WeatherItem;
import com.dornetec.therm.rest.model.common.Wind;

import java.util.List;

public class ItemHourly {

    @b_2("clouds")
    private Clouds clouds;

    @b_2("dt")
    private int dt;

    @b_2("dt_txt")
    private String dtTxt;

    @b_2("main")
    private Main main;

    @b_2("rain")
    private Rain rain;

    @b_2("sys")
    private Sys sys;

    @b_2("weather")
    private List<WeatherItem> weather;

    @b_2("wind")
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
