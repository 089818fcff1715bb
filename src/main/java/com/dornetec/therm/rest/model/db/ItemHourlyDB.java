/*
 * Plain holder for one hourly forecast row. It holds its own id, the id of the five-day item it
 * belongs to, a dt timestamp, a temperature and a weather code. Each field has a getter and a
 * setter, and the class has no other logic.
 */
package com.dornetec.therm.rest.model.db;

public class ItemHourlyDB {

    private int dt;
    private long fiveDayWeatherId;
    private long id;
    private double temp;
    private int weatherCode;

    public int getDt() {
        return dt;
    }

    public long getFiveDayWeatherId() {
        return fiveDayWeatherId;
    }

    public long getId() {
        return id;
    }

    public double getTemp() {
        return temp;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setFiveDayWeatherId(long fiveDayWeatherId) {
        this.fiveDayWeatherId = fiveDayWeatherId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

}
