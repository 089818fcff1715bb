/*
 * Foreground service that shows an inside and an outside temperature in a custom notification and
 * keeps both current. The inside value comes from the ambient temperature sensor when the device
 * has one, otherwise from battery temperature broadcasts. Each reading is converted to the active
 * unit, stored in the static temperature field and posted as a TempEvent through ErrorReporter,
 * the event type that the @Subscribe handler updateInsideTemp takes. The outside value comes from
 * a CurrentWeatherEvent or from the weather JSON saved under preference 11. createNotification
 * sets remoteViews, builder and notificationManager, and the update handlers skip their work while
 * remoteViews is null.
 */
package com.dornetec.therm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.dornetec.therm.R;
import com.dornetec.therm.MainActivity;
import com.dornetec.therm.rest.model.db.CurrentWeather;

import org.greenrobot.eventbus.Subscribe;

import prefs.Prefs;

import events.HideEvent;
import events.TempEvent;
import events.RefreshTempEvent;
import events.CurrentWeatherEvent;

import util.ErrorReporter;

import utils.TempUtils;

import events.ResetEvent;
import events.ShowNotificationEvent;

public class TempService extends Service implements SensorEventListener {
    private static final int NOTIFY_ID = 10110;
    private static final String CHANNEL_ID = "com.dornetec.therm.temp_service";

    private RemoteViews remoteViews;
    private BroadcastReceiver broadcastReceiver;
    private NotificationManager notificationManager;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Notification.Builder builder;

    /**
     * Latest inside reading in the active unit, without the user offset; public and static so it
     * is readable outside the service and kept between callbacks.
     */
    public static float temperature;

    /**
     * Prevents registering this listener twice with SensorManager.
     */
    private boolean sensorListenerRegistered;
    IBinder binder;
    int startMode;
    boolean allowRebind;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return allowRebind;
    }

    /**
     * Shows the notification first when boolean preference 10 is true (default true), which also
     * posts an initial battery-based reading, then starts the sensor or battery feed.
     */
    @Override
    public void onCreate() {
        Log.d("Log.DEBUG TEMP SERVICE", "onCreate()");
        ErrorReporter.register(this);
        if (Prefs.getInstance().getBoolean(10, true)) {
            showNotification(null);
        }
        loadAmbientTemperature();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return startMode;
    }

    /**
     * Releases the sensor listener and the battery receiver; the receiver is only non-null when
     * the device has no ambient sensor.
     */
    @Override
    public void onDestroy() {
        Log.d("Log.DEBUG TEMP SERVICE", "onDestroy()");
        ErrorReporter.unregister(this);
        unregisterListener();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Skips the event when the new value, expressed in the active unit, equals the stored
        // temperature, so unchanged readings post nothing.
        if (event.values.length > 0) {
            if (Prefs.getInstance().getModeSettings().isMetric()) {
                if (temperature == event.values[0]) {
                    return;
                }
            } else if ((float) TempUtils.convertTemp(event.values[0]) == temperature) {
                return;
            }
            // The ambient sensor reports degrees Celsius; the value is kept as is in metric mode
            // and converted otherwise before posting.
            temperature = event.values[0];
            if (!Prefs.getInstance().getModeSettings().isMetric()) {//convert to fahrenheit
                temperature = (float) TempUtils.convertTemp(temperature);
            }
            ErrorReporter.post(new TempEvent(temperature));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Writes the reading plus the offset from Prefs into the inside field, e.g. 31.5 with an
     * offset of 2 shows 33.5, then re-posts under NOTIFY_ID so the change appears.
     */
    @Subscribe
    public void updateInsideTemp(TempEvent event) {
        if (remoteViews != null) {
            float temp = event.temperature;
            remoteViews.setTextViewText(R.id.tv_inside_temp, TempUtils.formatTemp(temp + Prefs.getInstance().getTempOffset()));
            // getActiveNotifications exists from API 23; there the notification is only re-posted
            // while one of this app's notifications is showing. Older versions cannot check and
            // always re-post.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (notificationManager != null) {
                    if (notificationManager.getActiveNotifications() != null && notificationManager.getActiveNotifications().length > 0) {
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            } else {
                if (notificationManager != null) {
                    notificationManager.notify(NOTIFY_ID, builder.build());
                }
            }
        }
    }

    /**
     * The weather temperature is treated as metric and converted only outside metric mode; no
     * offset is added to the outside value.
     */
    @Subscribe
    public void updateOutsideTemp(CurrentWeatherEvent event) {
        if (remoteViews != null) {
            float temp = (float) event.weather.getTemp();
            if (!Prefs.getInstance().getModeSettings().isMetric()) {
                temp = (float) TempUtils.convertTemp(event.weather.getTemp());
            }
            remoteViews.setTextViewText(R.id.tv_outside_temp, TempUtils.formatTemp(temp));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (notificationManager != null) {
                    if (notificationManager.getActiveNotifications() != null && notificationManager.getActiveNotifications().length > 0) {
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            } else {
                if (notificationManager != null) {
                    notificationManager.notify(NOTIFY_ID, builder.build());
                }
            }
        }
    }

    /**
     * Re-posts the stored reading so TempEvent handlers redraw it with the current offset, without
     * waiting for a new reading.
     */
    @Subscribe
    public void adjust(ResetEvent event) {
        ErrorReporter.post(new TempEvent(temperature));
    }

    /**
     * Order matters: startForeground builds remoteViews, builder and notificationManager, which
     * refreshTemp's TempEvent and refreshOutsideTemp then use.
     */
    @Subscribe
    public void showNotification(ShowNotificationEvent event) {
        startForeground();
        refreshTemp(null);
        refreshOutsideTemp();
    }

    /**
     * Clearing remoteViews makes the update handlers stop re-posting until showNotification builds
     * the views again.
     */
    @Subscribe
    public void hideNotification(HideEvent event) {
        notificationManager.cancel(NOTIFY_ID);
        stopForeground(true);
        remoteViews = null;
    }

    @Subscribe
    public void refreshTemp(RefreshTempEvent event) {
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 315 becomes 31.5, and a missing
        // extra gives 0.
        int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        temperature = (float) temp / 10.0f;
        if (!Prefs.getInstance().getModeSettings().isMetric()) {//convert to fahrenheit
            temperature = (float) TempUtils.convertTemp(temperature);
        }
        ErrorReporter.post(new TempEvent(temperature));
    }

    /**
     * Reapplies the outside temperature from the saved JSON; does nothing while the notification
     * is hidden or nothing is saved.
     */
    public void refreshOutsideTemp() {
        if (remoteViews != null) {
            String data = Prefs.getInstance().getString(11);
            if (!TextUtils.isEmpty(data)) {
                CurrentWeather r = new Gson().fromJson(data, CurrentWeather.class);
                float temp = (float) r.getTemp();
                if (!Prefs.getInstance().getModeSettings().isMetric()) {
                    temp = (float) TempUtils.convertTemp(r.getTemp());
                }
                remoteViews.setTextViewText(R.id.tv_outside_temp, TempUtils.formatTemp(temp));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (notificationManager != null) {
                        if (notificationManager.getActiveNotifications() != null && notificationManager.getActiveNotifications().length > 0) {
                            notificationManager.notify(NOTIFY_ID, builder.build());
                        }
                    }
                } else {
                    if (notificationManager != null) {
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            }
        }
    }

    //read
    private void loadAmbientTemperature() {
        // Many devices lack TYPE_AMBIENT_TEMPERATURE, so getDefaultSensor can return null and the
        // battery path is taken.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (sensor != null) {
            registerListener();
        } else {
            //no device sensor so read from battery manager
            if (broadcastReceiver == null) {
                // Posts a reading right away; the null check keeps the receiver from being
                // registered twice.
                refreshTemp(null);
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        temperature = (float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
                        if (!Prefs.getInstance().getModeSettings().isMetric()) {//convert to fahrenheit
                            temperature = (float) TempUtils.convertTemp(temperature);
                        }
                        ErrorReporter.post(new TempEvent(temperature));
                    }
                };
                registerReceiver(broadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        }
    }

    private void startForeground() {
        Notification notification = createNotification();
        startForeground(NOTIFY_ID, notification);
    }

    /**
     * Assigns notificationManager, remoteViews and builder, the state every update method depends
     * on, and fills both temperature fields before the first build so the first notification
     * already shows values.
     */
    private Notification createNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

        String data = Prefs.getInstance().getString(11);//read last save forecast
        if (!TextUtils.isEmpty(data)) {
            CurrentWeather r = new Gson().fromJson(data, CurrentWeather.class);
            float temp = (float) r.getTemp();
            if (!Prefs.getInstance().getModeSettings().isMetric()) {
                temp = (float) TempUtils.convertTemp(r.getTemp());
            }
            remoteViews.setTextViewText(R.id.tv_outside_temp, TempUtils.formatTemp(temp));
        }

        // inside temperature from the battery
        temperature = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                .getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
        if (!Prefs.getInstance().getModeSettings().isMetric()) {//convert to fahrenheit
            temperature = (float) TempUtils.convertTemp(temperature);
        }
        // The offset is added only for display; temperature itself stays without it, as in
        // updateInsideTemp.
        remoteViews.setTextViewText(R.id.tv_inside_temp, TempUtils.formatTemp(Prefs.getInstance().getTempOffset() + temperature));

        Intent resultIntent = new Intent(this, MainActivity.class);
        PendingIntent resultPendingIntent = null;
        // FLAG_IMMUTABLE exists from API 23; FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.ln_wrapper, resultPendingIntent);

        // Notification channels and the two-argument Builder exist from API 26; older versions set
        // the custom view with setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = createNotificationChannel(CHANNEL_ID, "Temperature Service");
            builder = new Notification.Builder(this, channel);
            // attach the notification style
            builder.setStyle(new Notification.DecoratedCustomViewStyle());
            builder.setCustomContentView(remoteViews);
        } else {
            builder = new Notification.Builder(this);
            builder.setContent(remoteViews);
        }

        // Priority only applies before API 26; on newer versions the channel's IMPORTANCE_MIN
        // governs.
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setSmallIcon(R.drawable.ic_therm);
        builder.setContentIntent(resultPendingIntent);

        return builder.build();
    }

    /**
     * Uses notificationManager, so it may only run after createNotification has assigned it.
     * Creating a channel that already exists with the same values does nothing, so repeat calls
     * change nothing.
     */
    private String createNotificationChannel(String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    //enable
    private void registerListener() {
        if (!sensorListenerRegistered) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            sensorListenerRegistered = true;
        }
    }

    //disable
    private void unregisterListener() {
        if (sensorListenerRegistered) {
            sensorManager.unregisterListener(this);
            sensorListenerRegistered = false;
        }
    }

}
