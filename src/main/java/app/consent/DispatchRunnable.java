/*
 * Runnable whose type field selects one of two jobs. Type 4 shows the soft keyboard for a View
 * payload. Any other type runs a repeating weather-location refresh for a MainPresenter payload.
 * The payload is cast without checks, so it must match the type.
 */
package app.consent;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dornetec.therm.service.WeatherService;

import app.weather.MainPresenter;

import events.LocationEvent;
import events.LocationNameEvent;

import permission.PermissionHelper;

import util.ErrorReporter;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object payload;

    @Override
    public final void run() {
        int type = this.type;
        final Object payload = this.payload;
        switch (type) {
            case 4:
                final View view = (View) payload;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            // The repost happens after whichever branch ran, even when no mode matched, so the
            // refresh keeps repeating every refreshDelay milliseconds.
            default:
                Object event = null;
                // Update modes are tried in the order name, other location, own location, so only
                // the first enabled mode acts; own location also requires the location permission
                // flag.
                if (WeatherService.isUpdateByName()) {
                    event = new LocationNameEvent(WeatherService.getUpdateLocationName());
                    ErrorReporter.post(event);
                }
                else if (WeatherService.isUpdateByOtherLocation()) {
                    event = new LocationEvent(WeatherService.getUpdateLocation(), false);
                    ErrorReporter.post(event);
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
