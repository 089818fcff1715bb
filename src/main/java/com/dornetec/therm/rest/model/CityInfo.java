package com.dornetec.therm.rest.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

import prefs.Prefs;

/**
 * A city the weather was shown for. Cities are the same when their ids are, so the saved history
 * (Prefs key 8) holds each city once.
 */
public class CityInfo {
    private int id;
    private String name;
    private String country;

    public CityInfo() {
    }

    public CityInfo(int id, String name, String country) {
        this.id = id;
        this.name = name;
        this.country = country;
    }

    /** The saved city history, or null when none is saved. */
    public static Set<CityInfo> load() {
        String json = Prefs.getInstance().getString(8);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<Set<CityInfo>>() { }.getType());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CityInfo && ((CityInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
