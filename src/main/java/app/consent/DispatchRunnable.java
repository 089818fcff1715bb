package app.consent;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.internal.ads.d8_2;
import com.google.android.gms.internal.measurement.i9_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dornetec.therm.service.WeatherService;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;

import app.ads.AdProvider;
import app.config.CachedConfig;
import app.config.ConfigUpdateScheduler;
import app.core.MultiHolder;
import app.events.LocationEvent;
import app.events.LocationNameEvent;
import app.measurement.BackgroundTracker;
import app.measurement.EventLogger;
import app.measurement.MeasurementContext;
import app.measurement.MeasurementFlag;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementRuntime;
import app.measurement.SessionController;
import app.measurement.SessionEvent;
import app.permissions.PermissionHelper;
import app.tasks.TaskSource;
import app.util.ErrorReporter;
import app.weather.MainPresenter;
import app.widget.DragHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Runnable for several unrelated jobs. type selects the branch, and payload must be the object
 * that branch casts to; a mismatch throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object payload;

    @Override
    public final void run() {
        int type = this.type;
        final Object payload = this.payload;
        switch (type) {
            case 0:
                // Type 0 builds the app-assets JSON (name, icon, stored infos) and sends it to the
                // page as one script call.
                final Context context = (Application) ((d8_2) payload).c;
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("app_name",
                            context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                    final Drawable applicationIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                    String iconData = null;
                    if (applicationIcon != null) {
                        // Renders the icon at its intrinsic size into an ARGB bitmap so it can be
                        // PNG-encoded.
                        final Bitmap bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        final Canvas canvas = new Canvas(bitmap);
                        applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        applicationIcon.draw(canvas);
                        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // Flag 2 is Base64.NO_WRAP, so the data URI contains no line breaks.
                        final String encoded = String.valueOf(Base64.encodeToString(stream.toByteArray(), 2));
                        // An empty encoding still yields the bare prefix, so app_icon is never
                        // empty when an icon exists.
                        if (encoded.length() != 0) {
                            iconData = "data:image/png;base64,".concat(encoded);
                        } else {
                            iconData = new String("data:image/png;base64,");
                        }
                    }
                    // With no icon, iconData stays null and JSONObject.put removes the key rather
                    // than storing null.
                    jsonObject.put("app_icon", iconData);
                    jsonObject.put("stored_infos_map", ((StoredInfoSource) ((d8_2) payload).j).storedInfosMap());
                }
                catch (final JSONException ex) {}
                ((UmpJsBridge) ((d8_2) payload).i).webView.callJs("UMP_configureFormWithAppAssets", jsonObject.toString());
                return;
            case 1:
                ((com.velvovik.internal.consent.d_2) payload).j();
                return;
            // Type 2 marks the session backgrounded first. Then, unless the config is deferred, it
            // stops the tracker and records engagement for elapsedMillis.
            case 2:
                final AdProvider adProvider = ((SessionEvent) payload).provider;
                final long timestampMillis = ((SessionEvent) payload).timestampMillis;
                ((MeasurementContext) adProvider.context).checkThread();
                final MeasurementLogger logger = ((MeasurementRuntime) ((MeasurementContext) adProvider.context).runtime).logger;
                MeasurementRuntime.requireLogger(logger);
                logger.debug.log("Application going to the background");
                final SessionController sessionController = ((MeasurementRuntime) ((MeasurementContext) adProvider.context).runtime).sessionController;
                MeasurementRuntime.requireSessionController(sessionController);
                sessionController.inBackground.set(true);
                if (!((MeasurementRuntime) ((MeasurementContext) adProvider.context).runtime).config.isDeferred()) {
                    ((BackgroundTracker) ((MeasurementContext) adProvider.context).sessionManager.tracker).stop();
                    ((MeasurementContext) adProvider.context).sessionManager.recordEngagement(((SessionEvent) payload).elapsedMillis, false, false);
                }
                i9_2.d.c.zza_4();
                // With this flag enabled the timestamp is only logged verbosely; otherwise an
                // "_ab" event with origin "auto" is logged. Never both.
                final boolean logOnly = ((MeasurementRuntime) ((MeasurementContext) adProvider.context).runtime).config.isEnabled(null, MeasurementFlag.BACKGROUND_TIMESTAMP_LOG);
                final MeasurementRuntime runtime = (MeasurementRuntime) ((MeasurementContext) adProvider.context).runtime;
                if (logOnly) {
                    final MeasurementLogger backgroundLogger = runtime.logger;
                    MeasurementRuntime.requireLogger(backgroundLogger);
                    backgroundLogger.verbose.logValue(timestampMillis, "Application backgrounded at: timestamp_millis");
                } else {
                    final EventLogger eventLogger = runtime.eventLogger;
                    MeasurementRuntime.requireEventLogger(eventLogger);
                    eventLogger.logEvent(timestampMillis, new Bundle(), "auto", "_ab");
                }
                return;
            // Type 3 clears flag a first. While the drag helper is still settling it calls b again
            // with the same target. Otherwise, it applies that target only when K equals 2.
            case 3:
                final com.velvovik.internal.consent.j_2 sheetCallback = (com.velvovik.internal.consent.j_2) payload;
                sheetCallback.a = false;
                final DragHelper dragHelper = ((BottomSheetBehavior) sheetCallback.d).M;
                if (dragHelper != null && dragHelper.isSettling()) {
                    sheetCallback.b(sheetCallback.b);
                    return;
                }
                if (((BottomSheetBehavior) sheetCallback.d).K == 2) {
                    ((BottomSheetBehavior) sheetCallback.d).h(sheetCallback.b);
                    return;
                }
                return;
            case 4:
                // Type 4: payload must be a View; flag 1 is SHOW_IMPLICIT.
                final View view = (View) payload;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 5:
                ((ThreadLocal) ((MultiHolder) payload).fourthValue).set(Boolean.TRUE);
                return;
            // Type 6 fetches only when allowed and past the backoff time; before retryAfter it
            // reschedules instead.
            case 6:
                final ConfigUpdateScheduler scheduler = (ConfigUpdateScheduler) payload;
                if (scheduler.canFetch()) {
                    final CachedConfig cachedConfig = scheduler.metadata.getBackoff();
                    if (new Date(System.currentTimeMillis()).before(cachedConfig.retryAfter)) {
                        scheduler.scheduleRetry();
                        return;
                    }
                    final TaskSource taskSource = (TaskSource) scheduler.taskSource;
                    final Task idTask = taskSource.fetchId();
                    final Task tokenTask = taskSource.fetchToken();
                    // Both tasks start before waiting. whenAllComplete succeeds even if either
                    // fails, so failures reach the continuation instead of skipping it.
                    final Task allComplete = Tasks.whenAllComplete(idTask, tokenTask);
                    final com.applovin.exoplayer2.a.v_2 continuation = new com.applovin.exoplayer2.a.v_2(scheduler, idTask, tokenTask, 9);
                    final ScheduledExecutorService executor = scheduler.executor;
                    final Task continueWithTask = allComplete.continueWithTask(executor, continuation);
                    // The final step runs on the same executor whether or not the continuation
                    // task failed.
                    Tasks.whenAllComplete(continueWithTask).continueWith(executor, new com.applovin.exoplayer2.a.q_2(13, scheduler, continueWithTask));
                    return;
                }
                return;
            // Default: payload must be a MainPresenter. Name and other-location updates post an
            // event. A my-location update also needs location permission. The re-post runs in
            // every case, so this repeats each refreshDelay ms until removed from the handler.
            default:
                Object event = null;
                if (WeatherService.isUpdateByName()) {
                    event = new LocationNameEvent(WeatherService.getUpdateLocationName());
                    ErrorReporter.dispatch(event);
                }
                else if (WeatherService.isUpdateByOtherLocation()) {
                    event = new LocationEvent(WeatherService.getUpdateLocation(), false);
                    ErrorReporter.dispatch(event);
                }
                else if (WeatherService.isUpdateByMyLocation() && PermissionHelper.locationAllowed) {
                    ((MainPresenter) payload).initLocationManager(null);
                }
                // Reschedules itself for the next periodic update
                ((MainPresenter) payload).handler.postDelayed(this, ((MainPresenter) payload).refreshDelay);
        }
    }

    public DispatchRunnable(final Object payload, final int type) {
        this.type = type;
        this.payload = payload;
    }
}
