package com.dornetec.therm.rest.model.fivedayweather;

/** The "temp" object of a forecast day: day, minimum and maximum. */
public class Temp {
    private double day;
    private double min;
    private double max;

    public double getDay() {
        return day;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
