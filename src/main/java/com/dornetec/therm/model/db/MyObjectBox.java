/*
 * Builds the binary model an ObjectBox store is opened with, and a builder that carries it.
 * getModel declares the entities CurrentWeather, FiveDayWeather, ItemHourlyDB and
 * MultipleDaysWeather through the buildEntity methods, giving an id and paired long to each entity
 * and property. It then serializes the whole model into a byte array. builder passes those bytes
 * to a new d_2 and adds each entity's metadata instance to it. The ids here must stay in step with
 * the *_ metadata classes, such as MultipleDaysWeather_, whose entity id 4 and property ids 1 to 5
 * appear below.
 */
package com.dornetec.therm.model.db;

import d.e.e.a_2;
import d.f.a.e_2;

import e.b.d_2;
import e.b.f_2;

import java.nio.Buffer;
import java.util.Objects;

public class MyObjectBox {

    /**
     * Declares CurrentWeather with entity id 1 and ten properties. Property ids need not follow
     * declaration order: pressure is declared fourth but has id 10.
     */
    private static void buildEntityCurrentWeather(f_2 modelBuilder) {
        f_2.a_2 entityBuilder = modelBuilder.new a_2("CurrentWeather");
        entityBuilder.e(1, 2163072599001044152L);
        // The pair passed to f repeats the pair of the property with the highest id, here pressure
        // with 10. Each entity below keeps the same pairing, so a property with a higher id
        // changes this call too.
        entityBuilder.f(10, 2120045841862875550L);
        entityBuilder.d(1);
        // Where MultipleDaysWeather_ shows the Java type, the second argument follows it: 6 for
        // long, 5 for int and 8 for double. description and main use 9.
        f_2.b_2 idProperty = entityBuilder.g("id", 6);
        idProperty.b(1, 4269153777942366161L);
        idProperty.a();
        // Only id properties get f = 1; every other property that sets f uses 4.
        idProperty.f = 1;
        f_2.b_2 tempProperty = entityBuilder.g("temp", 8);
        tempProperty.b(2, 8668522883279476356L);
        tempProperty.a();
        tempProperty.f = 4;
        f_2.b_2 humidityProperty = entityBuilder.g("humidity", 5);
        humidityProperty.b(3, 8767502881047668528L);
        humidityProperty.a();
        humidityProperty.f = 4;
        f_2.b_2 pressureProperty = entityBuilder.g("pressure", 8);
        pressureProperty.b(10, 2120045841862875550L);
        pressureProperty.a();
        pressureProperty.f = 4;
        // These two are the only properties in the model that get just their id pair, with no a()
        // call and no f value.
        entityBuilder.g("description", 9).b(4, 9172416306453178196L);
        entityBuilder.g("main", 9).b(5, 704080793965595773L);
        f_2.b_2 weatherIdProperty = entityBuilder.g("weatherId", 5);
        weatherIdProperty.b(6, 591124341743357580L);
        weatherIdProperty.a();
        weatherIdProperty.f = 4;
        f_2.b_2 windDegProperty = entityBuilder.g("windDeg", 8);
        windDegProperty.b(7, 1411233777285801530L);
        windDegProperty.a();
        windDegProperty.f = 4;
        f_2.b_2 windSpeedProperty = entityBuilder.g("windSpeed", 8);
        windSpeedProperty.b(8, 7376675248066215194L);
        windSpeedProperty.a();
        windSpeedProperty.f = 4;
        f_2.b_2 storeTimestampProperty = entityBuilder.g("storeTimestamp", 6);
        storeTimestampProperty.b(9, 8852817893239180732L);
        storeTimestampProperty.a();
        storeTimestampProperty.f = 4;
        entityBuilder.c();
    }

    /**
     * Declares FiveDayWeather with entity id 2. Its ten property ids run from 1 to 10 in
     * declaration order, so f repeats colorAlpha's pair.
     */
    private static void buildEntityFiveDayWeather(f_2 modelBuilder) {
        f_2.a_2 entityBuilder = modelBuilder.new a_2("FiveDayWeather");
        entityBuilder.e(2, 4986591055301335467L);
        entityBuilder.f(10, 1735241463110132245L);
        entityBuilder.d(1);
        f_2.b_2 idProperty = entityBuilder.g("id", 6);
        idProperty.b(1, 5377438963368928839L);
        idProperty.a();
        idProperty.f = 1;
        f_2.b_2 dtProperty = entityBuilder.g("dt", 5);
        dtProperty.b(2, 7825500889769113204L);
        dtProperty.a();
        dtProperty.f = 4;
        f_2.b_2 tempProperty = entityBuilder.g("temp", 8);
        tempProperty.b(3, 6308728959721711483L);
        tempProperty.a();
        tempProperty.f = 4;
        f_2.b_2 minTempProperty = entityBuilder.g("minTemp", 8);
        minTempProperty.b(4, 7060884466264479665L);
        minTempProperty.a();
        minTempProperty.f = 4;
        f_2.b_2 maxTempProperty = entityBuilder.g("maxTemp", 8);
        maxTempProperty.b(5, 6491893610377335080L);
        maxTempProperty.a();
        maxTempProperty.f = 4;
        f_2.b_2 weatherIdProperty = entityBuilder.g("weatherId", 5);
        weatherIdProperty.b(6, 6516720688199149048L);
        weatherIdProperty.a();
        weatherIdProperty.f = 4;
        f_2.b_2 timestampStartProperty = entityBuilder.g("timestampStart", 6);
        timestampStartProperty.b(7, 5421516801243297403L);
        timestampStartProperty.a();
        timestampStartProperty.f = 4;
        f_2.b_2 timestampEndProperty = entityBuilder.g("timestampEnd", 6);
        timestampEndProperty.b(8, 7708548614687044997L);
        timestampEndProperty.a();
        timestampEndProperty.f = 4;
        f_2.b_2 colorProperty = entityBuilder.g("color", 5);
        colorProperty.b(9, 9177870336294635490L);
        colorProperty.a();
        colorProperty.f = 4;
        f_2.b_2 colorAlphaProperty = entityBuilder.g("colorAlpha", 5);
        colorAlphaProperty.b(10, 1735241463110132245L);
        colorAlphaProperty.a();
        colorAlphaProperty.f = 4;
        entityBuilder.c();
    }

    /**
     * Declares ItemHourlyDB with entity id 3 and five properties. fiveDayWeatherId is declared
     * like any other long property, and the model has no relations, since getModel sets the last
     * relation id to 0.
     */
    private static void buildEntityItemHourlyDB(f_2 modelBuilder) {
        f_2.a_2 entityBuilder = modelBuilder.new a_2("ItemHourlyDB");
        entityBuilder.e(3, 9097746711866146484L);
        entityBuilder.f(5, 7051518092671970555L);
        entityBuilder.d(1);
        f_2.b_2 idProperty = entityBuilder.g("id", 6);
        idProperty.b(1, 5547315679671656802L);
        idProperty.a();
        idProperty.f = 1;
        f_2.b_2 fiveDayWeatherIdProperty = entityBuilder.g("fiveDayWeatherId", 6);
        fiveDayWeatherIdProperty.b(2, 6007907773422035154L);
        fiveDayWeatherIdProperty.a();
        fiveDayWeatherIdProperty.f = 4;
        f_2.b_2 dtProperty = entityBuilder.g("dt", 5);
        dtProperty.b(3, 8704395884628576460L);
        dtProperty.a();
        dtProperty.f = 4;
        f_2.b_2 tempProperty = entityBuilder.g("temp", 8);
        tempProperty.b(4, 7958927642308663996L);
        tempProperty.a();
        tempProperty.f = 4;
        f_2.b_2 weatherCodeProperty = entityBuilder.g("weatherCode", 5);
        weatherCodeProperty.b(5, 7051518092671970555L);
        weatherCodeProperty.a();
        weatherCodeProperty.f = 4;
        entityBuilder.c();
    }

    /**
     * Declares MultipleDaysWeather with entity id 4, the highest entity id. getModel stores the
     * long paired with it in e as the last entity's long, and its five property ids match
     * MultipleDaysWeather_.
     */
    private static void buildEntityMultipleDaysWeather(f_2 modelBuilder) {
        f_2.a_2 entityBuilder = modelBuilder.new a_2("MultipleDaysWeather");
        entityBuilder.e(4, 3880545037799354165L);
        entityBuilder.f(5, 1049121930121771970L);
        entityBuilder.d(1);
        f_2.b_2 idProperty = entityBuilder.g("id", 6);
        idProperty.b(1, 3116858684575327489L);
        idProperty.a();
        idProperty.f = 1;
        f_2.b_2 dtProperty = entityBuilder.g("dt", 5);
        dtProperty.b(2, 3813280799674430016L);
        dtProperty.a();
        dtProperty.f = 4;
        f_2.b_2 weatherIdProperty = entityBuilder.g("weatherId", 5);
        weatherIdProperty.b(3, 4227499142058310311L);
        weatherIdProperty.a();
        weatherIdProperty.f = 4;
        f_2.b_2 minTempProperty = entityBuilder.g("minTemp", 8);
        minTempProperty.b(4, 3536604246165107870L);
        minTempProperty.a();
        minTempProperty.f = 4;
        f_2.b_2 maxTempProperty = entityBuilder.g("maxTemp", 8);
        maxTempProperty.b(5, 1049121930121771970L);
        maxTempProperty.a();
        maxTempProperty.f = 4;
        entityBuilder.c();
    }

    /**
     * getModel runs on every call, so each returned builder gets a freshly built byte array.
     */
    public static d_2 builder() {
        d_2 modelBuilder = new d_2(getModel());
        // Register every entity's metadata with the store builder
        modelBuilder.f.add(CurrentWeather_.__INSTANCE);
        modelBuilder.f.add(FiveDayWeather_.__INSTANCE);
        modelBuilder.f.add(ItemHourlyDB_.__INSTANCE);
        modelBuilder.f.add(MultipleDaysWeather_.__INSTANCE);
        return modelBuilder;
    }

    /**
     * The order of steps is fixed. All entities are declared before the model fields are written,
     * then the buffer is finished, and only then are the bytes copied out. The copy step throws
     * AssertionError if g has not been set.
     */
    private static byte[] getModel() {
        f_2 modelBuilder = new f_2();
        // Last entity id, last index id and last relation id
        modelBuilder.c = 4;
        // Must equal the long given with entity id 4 in buildEntityMultipleDaysWeather, because c
        // names that entity as the last one. Adding an entity means updating both values.
        modelBuilder.d_4 = 3880545037799354165L;
        // Zero ids paired with zero longs: the model declares no indexes and no relations.
        modelBuilder.e = 0;
        modelBuilder.f = 0L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;
        // Entities are declared in entity-id order, 1 to 4.
        buildEntityCurrentWeather(modelBuilder);
        buildEntityFiveDayWeather(modelBuilder);
        buildEntityItemHourlyDB(modelBuilder);
        buildEntityMultipleDaysWeather(modelBuilder);

        // Serialize the model table as a FlatBuffer
        int nameOffset = modelBuilder.a.g("default");
        // Both the name and the entity list are written before o(8) and the slot writes that
        // follow, because nameOffset and entitiesOffset are passed in d(1, ...) and d(3, ...)
        // below.
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        modelBuilder.a.o(8);
        modelBuilder.a.d(1, nameOffset, 0);
        // The first arguments across these calls run from 0 to 7. Slot 2 is filled through d_4[2]
        // instead, and slot 6 is never passed.
        modelBuilder.a.b(0, (int) 2L, 0);
        a_2 flatBuilder = modelBuilder.a;
        Objects.requireNonNull(flatBuilder);
        flatBuilder.m(8, 0);
        // b is the write position and moves downward: it drops by 8 first, then the long 1 is
        // stored there. This is why the finished data spans from b to capacity.
        flatBuilder.a.putLong(flatBuilder.b -= 8, 1L);
        flatBuilder.d_4[2] = flatBuilder.k();
        modelBuilder.a.d(3, entitiesOffset, 0);
        Integer lastEntityId = modelBuilder.c;
        // Each of these three blocks is skipped when its boxed value is null.
        if (lastEntityId != null) {
            int idUidOffset = e_2.e(modelBuilder.a, lastEntityId.intValue(), modelBuilder.d_4);
            modelBuilder.a.f(4, idUidOffset, 0);
        }
        Integer lastIndexId = modelBuilder.e;
        if (lastIndexId != null) {
            int idUidOffset = e_2.e(modelBuilder.a, lastIndexId.intValue(), modelBuilder.f);
            modelBuilder.a.f(5, idUidOffset, 0);
        }
        Integer lastRelationId = modelBuilder.g;
        if (lastRelationId != null) {
            int idUidOffset = e_2.e(modelBuilder.a, lastRelationId.intValue(), modelBuilder.h);
            modelBuilder.a.f(7, idUidOffset, 0);
        }
        // modelOffset is what c() receives when the buffer is finished below.
        int modelOffset = modelBuilder.a.h();

        // Finish the buffer
        a_2 finishBuilder = modelBuilder.a;
        finishBuilder.m(finishBuilder.c, 4);
        finishBuilder.c(modelOffset);
        ((Buffer) finishBuilder.a).position(finishBuilder.b);
        // Without this flag the copy step below throws AssertionError.
        finishBuilder.g = true;

        // Copy the finished bytes out
        a_2 resultBuilder = modelBuilder.a;
        // The serialized bytes occupy b up to capacity. For example, with capacity 1024 and b at
        // 700, length is 324 and bytes 700 to 1023 are copied.
        int start = resultBuilder.b;
        int length = resultBuilder.a.capacity() - resultBuilder.b;
        if (!resultBuilder.g) {
            throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        }
        byte[] bytes = new byte[length];
        ((Buffer) resultBuilder.a).position(start);
        // get reads from the position set just above and fills the whole array, so exactly length
        // bytes are copied.
        resultBuilder.a.get(bytes);
        return bytes;
    }
}
