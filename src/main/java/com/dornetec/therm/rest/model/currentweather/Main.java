package com.dornetec.therm.rest.model.currentweather;

/** The "main" object of the current weather: temperature, humidity and pressure. */
public class Main {
    private double temp;
    private int humidity;
    private double pressure;

    public double getTemp() {
        return temp;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }
}
