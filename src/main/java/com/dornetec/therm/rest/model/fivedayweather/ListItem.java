package com.dornetec.therm.rest.model.fivedayweather;

import P4.b_2;

import com.dornetec.therm.rest.model.common.WeatherItem;

import java.util.List;

public class ListItem {

    @b_2("clouds")
    private int clouds;

    @b_2("deg")
    private int deg;

    @b_2("dt")
    private int dt;

    @b_2("humidity")
    private int humidity;

    @b_2("pressure")
    private double pressure;

    @b_2("rain")
    private double rain;

    @b_2("speed")
    private double speed;

    @b_2("temp")
    private Temp temp;

    @b_2("weather")
    private List<WeatherItem> weather;


    public int getClouds() {
        return clouds;
    }

    public int getDeg() {
        return deg;
    }

    public int getDt() {
        return dt;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public double getRain() {
        return rain;
    }

    public double getSpeed() {
        return speed;
    }

    public Temp getTemp() {
        return temp;
    }

    public List<WeatherItem> getWeather() {
        return weather;
    }

    public void setClouds(int clouds) {
        this.clouds = clouds;
    }

    public void setDeg(int deg) {
        this.deg = deg;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setRain(double rain) {
        this.rain = rain;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTemp(Temp temp) {
        this.temp = temp;
    }

    public void setWeather(List<WeatherItem> weather) {
        this.weather = weather;
    }

}
