package testutil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import prefs.Prefs;

/** Each Robolectric test gets a new application: drop the bus and Prefs singletons of the last one. */
public final class Fresh {
    private Fresh() {
    }

    public static void reset() throws Exception {
        for (Field field : new Field[] {EventBus.class.getDeclaredField("defaultInstance"), Prefs.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
