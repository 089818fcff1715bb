package thermo.app.core;

import android.view.View;

import com.dornetec.therm.MainActivity;

import events.LocationRequestEvent;
import util.ErrorReporter;

/** "Retry" on the network-error bar asks again for the shown city, or else for the location. */
public final class RetryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityInfo != null) {
            activity.loadWeatherForCity(activity.cityInfo.getName(), true);
        } else {
            ErrorReporter.post(new LocationRequestEvent());
        }
    }
}
