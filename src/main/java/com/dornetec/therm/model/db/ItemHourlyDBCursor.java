/*
 * Writes ItemHourlyDB objects through an ObjectBox cursor built by the nested factory, which
 * ItemHourlyDB_ exposes as its cursor factory. put stores all four non-id fields in one native
 * call and writes the resulting id back onto the entity.
 */
package com.dornetec.therm.model.db;

import e.b.j.a_2;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ItemHourlyDBCursor extends Cursor<ItemHourlyDB> {

    public static final class Factory implements a_2<ItemHourlyDB> {
        @Override
        public Cursor<ItemHourlyDB> createCursor(Transaction tx, long cursor,
                                                 BoxStore boxStore) {
            return new ItemHourlyDBCursor(tx, cursor, boxStore);
        }
    }

    private static final ItemHourlyDB_.ItemHourlyDBIdGetter ID_GETTER = ItemHourlyDB_.__ID_GETTER;

    private static final int __ID_fiveDayWeatherId = ItemHourlyDB_.fiveDayWeatherId.l;
    private static final int __ID_dt = ItemHourlyDB_.dt.l;
    private static final int __ID_temp = ItemHourlyDB_.temp.l;
    private static final int __ID_weatherCode = ItemHourlyDB_.weatherCode.l;

    public ItemHourlyDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ItemHourlyDB_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ItemHourlyDB entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ItemHourlyDB entity) {
        // The three long slots take fiveDayWeatherId, dt and weatherCode. The int and float slots
        // are filled with 0, and temp takes the lone double slot.
        long id = entity.getId();
        long fiveDayWeatherId = entity.getFiveDayWeatherId();
        long dt = entity.getDt();
        int weatherCode = entity.getWeatherCode();
        double temp = entity.getTemp();
        // Flag 3 marks this call as both first and completing, so a single call covers the whole
        // record and passes the entity's own id as its key.
        long rowId = collect313311(this.cursor, id, 3,
                0, null, 0, null, 0, null, 0, null,
                __ID_fiveDayWeatherId, fiveDayWeatherId,
                __ID_dt, dt,
                __ID_weatherCode, weatherCode,
                0, 0, 0, 0, 0, 0,
                0, 0, __ID_temp, temp);
        entity.setId(rowId);
        return rowId;
    }
}
