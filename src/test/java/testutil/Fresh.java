package testutil;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.dornetec.therm.MainActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

    /** The main screen, on a device whose battery reports 22.0 °C (220 / 10). */
    public static MainActivity mainActivity() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 220));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
