package com.dornetec.therm.rest.model.aqi;

import P4.b_2;

import java.util.List;

public class AirQualityResponse {

    @b_2("coord")
    private Coord coord;

    @b_2("list")
    private List<AirQualityItem> list;

    public List<AirQualityItem> getList() {
        return list;
    }

    public static class AirQualityItem {

        @b_2("dt")
        private long dt;

        @b_2("main")
        private Main main;

        @b_2("components")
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

        @b_2("lon")
        private double lon;

        @b_2("lat")
        private double lat;

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

    }

    public static class Main {

        @b_2("aqi")
        private int aqi;

        public int getAqi() {
            return aqi;
        }

    }

    public static class Components {

        @b_2("co")
        private float co;

        @b_2("no")
        private float no;

        @b_2("no2")
        private float no2;

        @b_2("o3")
        private float o3;

        @b_2("so2")
        private float so2;

        @b_2("pm10")
        private float pm10;

        @b_2("pm2_5")
        private float pm2_5;

        @b_2("nh3")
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
