/*
 * Describes the ItemHourlyDB entity to ObjectBox: its names, entity id 3, its five properties, and
 * the cursor factory and id getter. ItemHourlyDBCursor reads its id getter and property tags from
 * here. Each getter returns one of the static fields, except three that return literals equal to
 * those fields.
 */
package com.dornetec.therm.model.db;

import e.b.e_2;
import e.b.h_2;
import e.b.j.a_2;
import e.b.j.b_2;

public final class ItemHourlyDB_ implements e_2<ItemHourlyDB> {

    public static final String __DB_NAME = "ItemHourlyDB";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "ItemHourlyDB";

    public static final Class<ItemHourlyDB> __ENTITY_CLASS = ItemHourlyDB.class;

    public static final a_2<ItemHourlyDB> __CURSOR_FACTORY = new ItemHourlyDBCursor.Factory();

    public static final ItemHourlyDBIdGetter __ID_GETTER = new ItemHourlyDBIdGetter();

    /**
     * __INSTANCE must stay declared before the property fields, which pass it to their
     * constructors during static initialization; placed below them, they would receive null.
     */
    public static final ItemHourlyDB_ __INSTANCE = new ItemHourlyDB_();

    public static final h_2<ItemHourlyDB> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<ItemHourlyDB> fiveDayWeatherId = new h_2<>(__INSTANCE, 1, 2, long.class, "fiveDayWeatherId");

    public static final h_2<ItemHourlyDB> dt = new h_2<>(__INSTANCE, 2, 3, int.class, "dt");

    public static final h_2<ItemHourlyDB> temp = new h_2<>(__INSTANCE, 3, 4, double.class, "temp");

    public static final h_2<ItemHourlyDB> weatherCode = new h_2<>(__INSTANCE, 4, 5, int.class, "weatherCode");

    /**
     * Declared after the properties so it holds initialized values; the second constructor
     * argument of each entry runs 0 to 4 in this same order.
     */
    @SuppressWarnings("unchecked")
    public static final h_2<ItemHourlyDB>[] __ALL_PROPERTIES = new h_2[]{
            id,
            fiveDayWeatherId,
            dt,
            temp,
            weatherCode
    };

    public static final h_2<ItemHourlyDB> __ID_PROPERTY = id;

    @Override
    public h_2<ItemHourlyDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public a_2<ItemHourlyDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns a literal equal to __DB_NAME, so a rename must change both.
     */
    @Override
    public String getDbName() {
        return "ItemHourlyDB";
    }

    @Override
    public Class<ItemHourlyDB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the literal 3, equal to __ENTITY_ID; the two must change together.
     */
    @Override
    public int getEntityId() {
        return 3;
    }

    public String getEntityName() {
        return "ItemHourlyDB";
    }

    @Override
    public b_2<ItemHourlyDB> getIdGetter() {
        return __ID_GETTER;
    }

    public h_2<ItemHourlyDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    public static final class ItemHourlyDBIdGetter implements b_2<ItemHourlyDB> {
        public long getId(ItemHourlyDB object) {
            return object.getId();
        }
    }

}
