/*
 * Keeps one stored weather reading as flat fields. Temperature, humidity, pressure, wind and the
 * condition sit side by side rather than in nested objects, together with a record id and the time
 * the record was stored.
 */
package com.dornetec.therm.rest.model.db;

/** The current weather as stored: the fields of the CurrentWeather box. */
public class CurrentWeather {
    private long id;
    private double temp;
    private int humidity;
    private double pressure;
    /**
     * description and main hold the condition's text and its group.
     */
    private String description;
    private String main;
    /**
     * weatherId is the condition's numeric code, separate from id, which identifies the record.
     */
    private int weatherId;
    private double windDeg;
    private double windSpeed;
    private long storeTimestamp;

    /**
     * Numbers start at 0 and strings at null; this is the state a reflective store or parser fills
     * in.
     */
    public CurrentWeather() {
    }

    /**
     * Every field is copied, including id and storeTimestamp, so the copy stands for the same
     * stored record. The two strings are shared references, and Java strings are immutable.
     */
    public CurrentWeather(CurrentWeather other) {
        id = other.id;
        temp = other.temp;
        humidity = other.humidity;
        pressure = other.pressure;
        description = other.description;
        main = other.main;
        weatherId = other.weatherId;
        windDeg = other.windDeg;
        windSpeed = other.windSpeed;
        storeTimestamp = other.storeTimestamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public double getWindDeg() {
        return windDeg;
    }

    public void setWindDeg(double windDeg) {
        this.windDeg = windDeg;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public long getStoreTimestamp() {
        return storeTimestamp;
    }

    /**
     * Nothing in this class sets the timestamp itself; its unit is whatever the caller passes.
     */
    public void setStoreTimestamp(long storeTimestamp) {
        this.storeTimestamp = storeTimestamp;
    }
}
