package com.dornetec.therm.rest.model.currentweather;

/** The "sys" object of the current weather: the country code. */
public class Sys {
    private String country;

    public String getCountry() {
        return country;
    }
}
