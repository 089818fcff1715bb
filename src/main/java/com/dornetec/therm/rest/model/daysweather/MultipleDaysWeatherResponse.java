package com.dornetec.therm.rest.model.daysweather;

import com.dornetec.therm.rest.model.fivedayweather.ListItem;

import java.util.List;

/** The answer of GET forecast/daily: one ListItem per day. */
public class MultipleDaysWeatherResponse {
    private List<ListItem> list;

    public List<ListItem> getList() {
        return list;
    }
}
