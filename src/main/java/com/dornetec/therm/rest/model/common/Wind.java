package com.dornetec.therm.rest.model.common;

/** The "wind" object: speed and direction in degrees. */
public class Wind {
    private double speed;
    private double deg;

    public double getSpeed() {
        return speed;
    }

    public double getDeg() {
        return deg;
    }
}
