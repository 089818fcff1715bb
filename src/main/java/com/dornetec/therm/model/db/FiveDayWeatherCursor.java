/*
 * Writes FiveDayWeather objects into an ObjectBox store through a cursor tied to one transaction.
 * The nested factory builds the cursor. The static ints, read once from the FiveDayWeather_
 * properties, tag each value. put spreads the entity's nine non-id fields over two native collect
 * calls, then writes the returned id back onto the object.
 */
package com.dornetec.therm.model.db;

import e.b.j.a_2;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class FiveDayWeatherCursor extends Cursor<FiveDayWeather> {

    /**
     * Builds a cursor on the given transaction and native handle; the factory itself keeps no
     * state.
     */
    public static final class Factory implements a_2<FiveDayWeather> {
        @Override
        public Cursor<FiveDayWeather> createCursor(Transaction tx, long cursor,
                                                   BoxStore boxStore) {
            return new FiveDayWeatherCursor(tx, cursor, boxStore);
        }
    }

    private static final FiveDayWeather_.FiveDayWeatherIdGetter ID_GETTER = FiveDayWeather_.__ID_GETTER;

    /**
     * Read once at class load and reused by every put as the tag paired with each value.
     */
    private static final int __ID_dt = FiveDayWeather_.dt.l;
    private static final int __ID_temp = FiveDayWeather_.temp.l;
    private static final int __ID_minTemp = FiveDayWeather_.minTemp.l;
    private static final int __ID_maxTemp = FiveDayWeather_.maxTemp.l;
    private static final int __ID_weatherId = FiveDayWeather_.weatherId.l;
    private static final int __ID_timestampStart = FiveDayWeather_.timestampStart.l;
    private static final int __ID_timestampEnd = FiveDayWeather_.timestampEnd.l;
    private static final int __ID_color = FiveDayWeather_.color.l;
    private static final int __ID_colorAlpha = FiveDayWeather_.colorAlpha.l;

    public FiveDayWeatherCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FiveDayWeather_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FiveDayWeather entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FiveDayWeather entity) {
        // The first call has three long slots, three int slots and one double slot, so it takes
        // the three timestamps, the three ints and temp; minTemp and maxTemp go to the second
        // call's double slots. Pairs of 0 with null or 0 fill slots this entity has no property
        // for.
        long timestampStart = entity.getTimestampStart();
        long timestampEnd = entity.getTimestampEnd();
        long dt = entity.getDt();
        int weatherId = entity.getWeatherId();
        int color = entity.getColor();
        int colorAlpha = entity.getColorAlpha();
        double temp = entity.getTemp();
        // First pass writes part of the record; the second pass completes it and yields the id
        collect313311(this.cursor, 0, 1,
                0, null, 0, null, 0, null, 0, null,
                __ID_timestampStart, timestampStart,
                __ID_timestampEnd, timestampEnd,
                __ID_dt, dt,
                __ID_weatherId, weatherId,
                __ID_color, color,
                __ID_colorAlpha, colorAlpha,
                0, 0, __ID_temp, temp);

        // Only this call, flagged 2 to complete the record, carries the entity id; the first call
        // passes 0 in that position.
        long id = entity.getId();
        double minTemp = entity.getMinTemp();
        double maxTemp = entity.getMaxTemp();
        long rowId = collect002033(this.cursor, id, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_minTemp,
                minTemp, __ID_maxTemp, maxTemp, 0, 0);
        // Keeping the returned id on the entity makes a later put of the same object address the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
}
