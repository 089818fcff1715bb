/*
 * Mutable row for one forecast day that also serves as a FastAdapter list item. Callers fill it
 * through the setters, and bindView renders the weekday from dt plus the min and max temperatures
 * into item_forecast_day. Units are not stored. bindView reads the metric setting from Prefs each
 * time it binds and converts the stored values when needed. The day's hourly rows hang off it as a
 * list of ItemHourlyDB.
 */
package com.dornetec.therm.rest.model.db;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.therm.R;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import prefs.Prefs;
import utils.TempUtils;

public class ItemFiveDayDB extends AbstractItem<ItemFiveDayDB, RecyclerView.ViewHolder> {

    private String desc;
    private int dt;
    private long id;
    /**
     * Hourly rows for this day. bindView does not read them.
     */
    private List<ItemHourlyDB> items;
    private double temp;
    private double tempFeelsLike;
    /**
     * Starts at -999 and tempMin at 999, so an item whose bounds are never set renders these
     * sentinel values, converted in non-metric mode, instead of blanks.
     */
    private double tempMax = -999;
    private double tempMin = 999;
    private int weatherCode;
    private int weatherHumidity;
    private double weatherPressure;
    private double weatherWind;
    private boolean expanded;
    private boolean dataExist;

    public String getDesc() {
        return desc;
    }

    public int getDt() {
        return dt;
    }

    public long getId() {
        return id;
    }

    public List<ItemHourlyDB> getItems() {
        return items;
    }

    public double getTemp() {
        return temp;
    }

    public double getTempFeelsLike() {
        return tempFeelsLike;
    }

    public double getTempMax() {
        return tempMax;
    }

    public double getTempMin() {
        return tempMin;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getWeatherHumidity() {
        return weatherHumidity;
    }

    public double getWeatherPressure() {
        return weatherPressure;
    }

    public double getWeatherWind() {
        return weatherWind;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isDataExist() {
        return dataExist;
    }

    public void setDataExist(boolean dataExist) {
        this.dataExist = dataExist;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItems(List<ItemHourlyDB> items) {
        this.items = items;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setTempFeelsLike(double tempFeelsLike) {
        this.tempFeelsLike = tempFeelsLike;
    }

    public void setTempMax(double tempMax) {
        this.tempMax = tempMax;
    }

    public void setTempMin(double tempMin) {
        this.tempMin = tempMin;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWeatherHumidity(int weatherHumidity) {
        this.weatherHumidity = weatherHumidity;
    }

    public void setWeatherPressure(double weatherPressure) {
        this.weatherPressure = weatherPressure;
    }

    public void setWeatherWind(double weatherWind) {
        this.weatherWind = weatherWind;
    }


    /**
     * Returns the same layout id as getLayoutRes. FastAdapter therefore treats every row of this
     * class as one view type.
     */
    @Override
    public int getType() {
        return R.layout.item_forecast_day;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It
        // caches no views, so bindView looks each TextView up by id on every bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_forecast_day;
    }

    /** A forecast row: the weekday, and the lowest and highest temperature in the chosen units. */
    @Override
    public void bindView(RecyclerView.ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        View view = holder.itemView;
        // The unit mode is read at bind time. Rows already on screen keep their old units until
        // they are bound again.
        boolean metric = Prefs.getInstance().getModeSettings().isMetric();
        // convertTemp runs only when the mode is not metric, so the stored temperatures are taken
        // to be metric.
        float min = (float) (metric ? tempMin : TempUtils.convertTemp(tempMin));
        // Below, dt is treated as Unix seconds and multiplied by 1000L as a long before building
        // the Date, so the int does not overflow. For example, 1700000000 becomes 1700000000000 ms
        // and is shown as a short weekday name in the default locale.
        float max = (float) (metric ? tempMax : TempUtils.convertTemp(tempMax));
        ((TextView) view.findViewById(R.id.forecast_day)).setText(
                new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(dt * 1000L)));
        ((TextView) view.findViewById(R.id.forecast_temp)).setText(
                TempUtils.formatTemp(min) + " / " + TempUtils.formatTemp(max));
    }
}
