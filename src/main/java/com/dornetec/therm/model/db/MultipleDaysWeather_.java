/*
 * Describes the MultipleDaysWeather entity to ObjectBox: its name, entity id 4, one h_2 handle per
 * stored field, the cursor factory and an id getter, all held in static fields that the getters
 * return. MultipleDaysWeatherCursor reads the handles and the id getter when it loads, and
 * MyObjectBox.builder adds __INSTANCE to the builder it returns. These numbers have to agree with
 * buildEntityMultipleDaysWeather in MyObjectBox.
 */
package com.dornetec.therm.model.db;

import e.b.e_2;
import e.b.h_2;
import e.b.j.a_2;
import e.b.j.b_2;

/**
 * Properties for entity "MultipleDaysWeather". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("unused")
public final class MultipleDaysWeather_ implements e_2<MultipleDaysWeather> {

    public static final Class<MultipleDaysWeather> __ENTITY_CLASS = MultipleDaysWeather.class;
    public static final String __ENTITY_NAME = "MultipleDaysWeather";
    public static final String __DB_NAME = "MultipleDaysWeather";
    /**
     * Equals the first argument of entityBuilder.e in buildEntityMultipleDaysWeather; the two must
     * be changed together.
     */
    public static final int __ENTITY_ID = 4;
    public static final a_2<MultipleDaysWeather> __CURSOR_FACTORY = new MultipleDaysWeatherCursor.Factory();
    public static final MultipleDaysWeatherIdGetter __ID_GETTER = new MultipleDaysWeatherIdGetter();
    /**
     * Static fields initialise in textual order, so this has to stay above the property fields;
     * moved below them, each h_2 would receive a null instance.
     */
    public static final MultipleDaysWeather_ __INSTANCE = new MultipleDaysWeather_();

    /**
     * The second number, 1 to 5, equals the id each property gets through .b(...) in
     * buildEntityMultipleDaysWeather. The Java type matches the type code given there: long is 6,
     * int is 5 and double is 8.
     */
    public static final h_2<MultipleDaysWeather> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final h_2<MultipleDaysWeather> dt = new h_2<>(__INSTANCE, 1, 2, int.class, "dt");
    public static final h_2<MultipleDaysWeather> weatherId = new h_2<>(__INSTANCE, 2, 3, int.class, "weatherId");
    public static final h_2<MultipleDaysWeather> minTemp = new h_2<>(__INSTANCE, 3, 4, Double.TYPE, "minTemp");
    public static final h_2<MultipleDaysWeather> maxTemp = new h_2<>(__INSTANCE, 4, 5, Double.TYPE, "maxTemp");

    /**
     * Listed in the order of the first constructor argument, 0 to 4; id appears both here and as
     * __ID_PROPERTY.
     */
    public final static h_2<MultipleDaysWeather>[] __ALL_PROPERTIES = new h_2[]{
            id,
            dt,
            weatherId,
            minTemp,
            maxTemp
    };
    public final static h_2<MultipleDaysWeather> __ID_PROPERTY = id;

    @Override
    public h_2<MultipleDaysWeather>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2<MultipleDaysWeather> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a_2<MultipleDaysWeather> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b_2<MultipleDaysWeather> getIdGetter() {
        return __ID_GETTER;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<MultipleDaysWeather> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * MultipleDaysWeatherCursor.getId goes through this getter, so it returns the id that put last
     * wrote back with setId.
     */
    public static final class MultipleDaysWeatherIdGetter implements b_2<MultipleDaysWeather> {
        @Override
        public long getId(MultipleDaysWeather object){
            return object.getId();
        }

    }

}
