/*
 * Holds current weather for a location as a Parcelable: timestamp in epoch millis, current, max
 * and min temperature, description, icon code, humidity, pressure, wind, wind direction and
 * location name. Unlike Day, humidity, pressure and wind are ints here, so values from the two
 * classes do not map directly without conversion. writeToParcel and the Parcel constructor must
 * list the fields in the same order and types, and CREATOR joins them when Android rebuilds an
 * instance.
 */
package com.dornetec.therm.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Weather implements Parcelable {
    long dateInMillis;
    double temp;
    double tempMax;
    double tempMin;
    String weatherDescription;
    String iconCode;
    /**
     * Whole numbers parcelled with writeInt and readInt; switching them to double means changing
     * both parcel methods together.
     */
    int humidity;
    int pressure;
    int wind;
    String windDirection;
    String location;

    public Weather() {
    }

    /**
     * Builds a fresh Calendar from dateInMillis on each call in the default time zone; edits to
     * the result are not stored back.
     */
    public Calendar getDate() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dateInMillis);
        return day;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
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

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getWind() {
        return wind;
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * Field order must mirror writeToParcel exactly: long, three doubles, two strings, three ints,
     * then two strings ending with location. Reading an int where a double was written would
     * misalign every later field.
     */
    public Weather(Parcel in) {
        dateInMillis = in.readLong();
        temp = in.readDouble();
        tempMax = in.readDouble();
        tempMin = in.readDouble();
        weatherDescription = in.readString();
        iconCode = in.readString();
        humidity = in.readInt();
        pressure = in.readInt();
        wind = in.readInt();
        windDirection = in.readString();
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateInMillis);
        dest.writeDouble(temp);
        dest.writeDouble(tempMax);
        dest.writeDouble(tempMin);
        dest.writeString(weatherDescription);
        dest.writeString(iconCode);
        dest.writeInt(humidity);
        dest.writeInt(pressure);
        dest.writeInt(wind);
        dest.writeString(windDirection);
        dest.writeString(location);
    }

    /**
     * Android finds this field under this exact name when a Weather is read back from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Creator<Weather> CREATOR = new Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel in) {
            return new Weather(in);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };

    /**
     * No file descriptors are written, so the bitmask is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
