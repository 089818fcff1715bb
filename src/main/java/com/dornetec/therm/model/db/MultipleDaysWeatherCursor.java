/*
 * Stores MultipleDaysWeather objects through an ObjectBox cursor. The constructor hands the entity
 * metadata from MultipleDaysWeather_ to the base Cursor. put copies the object's four fields into
 * the native cursor and writes the returned id back into the object. The nested Factory is the
 * cursor factory that MultipleDaysWeather_ exposes.
 */
package com.dornetec.therm.model.db;

import e.b.j.a_2;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for {@link MultipleDaysWeather}.
 */
@SuppressWarnings("unused")
public final class MultipleDaysWeatherCursor extends Cursor<MultipleDaysWeather> {
    /**
     * Every handle is read from MultipleDaysWeather_ once, when this class loads. put passes each
     * `l` value next to the field value it belongs to.
     */
    private static final MultipleDaysWeather_.MultipleDaysWeatherIdGetter ID_GETTER = MultipleDaysWeather_.__ID_GETTER;
    private static final int __ID_dt = MultipleDaysWeather_.dt.l;
    private static final int __ID_weatherId = MultipleDaysWeather_.weatherId.l;
    private static final int __ID_minTemp = MultipleDaysWeather_.minTemp.l;
    private static final int __ID_maxTemp = MultipleDaysWeather_.maxTemp.l;

    public MultipleDaysWeatherCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MultipleDaysWeather_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MultipleDaysWeather entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MultipleDaysWeather entity) {
        // Writes the two int and the two double properties in one call; unused slots are zero
        long id = Cursor.collect002033(cursor, entity.getId(), 3, __ID_dt, entity.getDt(), __ID_weatherId,
                entity.getWeatherId(), 0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_minTemp, entity.getMinTemp(), __ID_maxTemp,
                entity.getMaxTemp(), 0, 0.0);
        // The returned id goes back into the object, so getId and later puts of the same object
        // see the stored id.
        entity.setId(id);
        return id;
    }

    public static final class Factory implements a_2<MultipleDaysWeather> {
        @Override
        public Cursor<MultipleDaysWeather> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MultipleDaysWeatherCursor(tx, cursor, boxStore);
        }
    }
}
