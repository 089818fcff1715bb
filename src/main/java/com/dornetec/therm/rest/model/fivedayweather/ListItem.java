/*
 * Gson model for one day of a daily forecast. Most values are flat numbers (clouds, deg, humidity,
 * pressure, rain, speed), the temperatures sit in a nested Temp object, and conditions sit in a
 * WeatherItem list. Each field has a getter and a setter, and the class has no other logic.
 */
package com.dornetec.therm.rest.model.fivedayweather;

import com.google.gson.annotations.SerializedName;

import com.dornetec.therm.rest.model.common.WeatherItem;

import java.util.List;

public class ListItem {

    @SerializedName("clouds")
    private int clouds;

    @SerializedName("deg")
    private int deg;

    @SerializedName("dt")
    private int dt;

    @SerializedName("humidity")
    private int humidity;

    @SerializedName("pressure")
    private double pressure;

    /**
     * A primitive double, so a missing rain key reads as 0 and cannot be told apart from a day
     * with no rain.
     */
    @SerializedName("rain")
    private double rain;

    @SerializedName("speed")
    private double speed;

    /**
     * Null when the JSON has no temp object, since Gson does not create absent nested objects.
     */
    @SerializedName("temp")
    private Temp temp;

    /**
     * May be null or empty. Check before reading the first element.
     */
    @SerializedName("weather")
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
