/*
 * Gson model of an air-quality JSON reply. The top level holds a coord object and a list array.
 * Each list entry carries a dt timestamp, a main object with an integer aqi, and a components
 * object of float readings. Gson fills the private fields by their @SerializedName keys, so the
 * classes need no setters, and getters expose what was read.
 */
package com.dornetec.therm.rest.model.aqi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AirQualityResponse {

    @SerializedName("coord")
    private Coord coord;

    @SerializedName("list")
    private List<AirQualityItem> list;

    /**
     * Returns null when the JSON has no list key, because Gson leaves absent fields at their
     * defaults.
     */
    public List<AirQualityItem> getList() {
        return list;
    }

    public static class AirQualityItem {

        /**
         * This dt is read as a long, while the forecast models in this package tree use int dt
         * fields.
         */
        @SerializedName("dt")
        private long dt;

        @SerializedName("main")
        private Main main;

        @SerializedName("components")
        private Components components;

        public long getDt() {
            return dt;
        }

        public Main getMain() {
            return main;
        }

        public Components getComponents() {
            return components;
        }
    }

    public static class Coord {

        @SerializedName("lon")
        private double lon;

        @SerializedName("lat")
        private double lat;

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

    }

    /**
     * Holds only the aqi integer. A missing aqi key reads as 0.
     */
    public static class Main {

        @SerializedName("aqi")
        private int aqi;

        public int getAqi() {
            return aqi;
        }

    }

    /**
     * Every reading is a float whose key matches the JSON exactly, including pm2_5. A key absent
     * from the JSON leaves its field at 0, which a getter cannot tell apart from a real zero
     * reading.
     */
    public static class Components {

        @SerializedName("co")
        private float co;

        @SerializedName("no")
        private float no;

        @SerializedName("no2")
        private float no2;

        @SerializedName("o3")
        private float o3;

        @SerializedName("so2")
        private float so2;

        @SerializedName("pm10")
        private float pm10;

        @SerializedName("pm2_5")
        private float pm2_5;

        @SerializedName("nh3")
        private float nh3;

        public float getCo() {
            return co;
        }

        public float getNo2() {
            return no2;
        }

        public float getO3() {
            return o3;
        }

        public float getSo2() {
            return so2;
        }

        public float getPm10() {
            return pm10;
        }

        public float getPm2_5() {
            return pm2_5;
        }
    }
}
