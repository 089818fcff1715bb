package com.dornetec.therm.rest.model.common;

/** One entry of the "weather" array: condition id, group and description. */
public class WeatherItem {
    private int id;
    private String main;
    private String description;

    public int getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }
}
