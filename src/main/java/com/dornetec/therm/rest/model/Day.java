/*
 * Holds one day's weather values (date as epoch millis, max and min temperature, description, icon
 * code, humidity, pressure, wind and wind direction) as an Android Parcelable. Values are filled
 * through the setters, or rebuilt from a Parcel through CREATOR, which calls the Parcel
 * constructor. writeToParcel and that constructor must handle the fields in exactly the same order
 * and with the same types.
 */
package com.dornetec.therm.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Day implements Parcelable {

    /**
     * Stored as epoch milliseconds; getDate wraps it in a Calendar on demand.
     */
    long dateInMillis;
    double tempMax;
    double tempMin;
    String weatherDescription;
    String iconCode;
    double humidity;
    double pressure;
    double wind;
    String windDirection;

    public Day() {
    }

    /**
     * Returns a new Calendar in the default time zone on each call, so changing the result does
     * not alter dateInMillis.
     */
    public Calendar getDate() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dateInMillis);
        return day;
    }

    public void setDateInMillis(long dateInMillis) {
        this.dateInMillis = dateInMillis;
    }

    public double getTempMax() {
        return tempMax;
    }

    public void setTempMax(double tempMax) {
        this.tempMax = tempMax;
    }

    public double getTempMin() {
        return tempMin;
    }

    public void setTempMin(double tempMin) {
        this.tempMin = tempMin;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public void setWeatherDescription(String weatherDescription) {
        this.weatherDescription = weatherDescription;
    }

    public String getIconCode() {
        return iconCode;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public long getDateInMillis() {
        return dateInMillis;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getWind() {
        return wind;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: long, two doubles, two strings,
     * three doubles, string. A mismatch would shift every later value.
     */
    public Day(Parcel in) {
        dateInMillis = in.readLong();
        tempMax = in.readDouble();
        tempMin = in.readDouble();
        weatherDescription = in.readString();
        iconCode = in.readString();
        humidity = in.readDouble();
        pressure = in.readDouble();
        wind = in.readDouble();
        windDirection = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateInMillis);
        dest.writeDouble(tempMax);
        dest.writeDouble(tempMin);
        dest.writeString(weatherDescription);
        dest.writeString(iconCode);
        dest.writeDouble(humidity);
        dest.writeDouble(pressure);
        dest.writeDouble(wind);
        dest.writeString(windDirection);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named this way.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
