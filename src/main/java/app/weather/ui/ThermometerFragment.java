/*
 * Shows two thermometers: the inside one from each TempEvent plus the user's offset from Prefs,
 * the outside one from each CurrentWeatherEvent. Both gauges get their metric flag from Prefs on
 * every update. The views are bound in onCreateView, so events must not arrive before it. The
 * fragment is registered with ErrorReporter in onCreate and unregistered in onDestroy.
 */
package app.weather.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.therm.R;
import com.dornetec.therm.views.ThermometerView;

import org.greenrobot.eventbus.Subscribe;

import prefs.Prefs;

import events.CurrentWeatherEvent;
import events.TempEvent;

import util.ErrorReporter;

import utils.TempUtils;

public class ThermometerFragment extends Fragment {
    public View rootView;
    public ThermometerView outsideThermometer;
    public ThermometerView insideThermometer;
    public TextView insideTempView;
    public TextView outsideTempView;

    @Subscribe
    public void updateInsideTemp(TempEvent event) {
        // The offset is added to both the text and the gauge, e.g. a reading of 21.5 with offset
        // -1.5 shows 20. This reading is not passed through convertTemp; only the gauge's metric
        // flag follows the setting.
        this.insideTempView.setText(TempUtils.formatTemp(Prefs.getInstance().getTempOffset() + event.temperature));
        this.insideThermometer.setMetric(Prefs.getInstance().getModeSettings().isMetric());
        this.insideThermometer.setCurrentTemp(Prefs.getInstance().getTempOffset() + event.temperature);
    }

    @Subscribe
    public void updateOutsideTemp(CurrentWeatherEvent event) {
        // Same conversion as the current weather screen: the stored value is used in metric mode
        // and passed through TempUtils.convertTemp otherwise.
        float temp = (float) event.weather.getTemp();
        if (!Prefs.getInstance().getModeSettings().isMetric()) {
            temp = (float) TempUtils.convertTemp(event.weather.getTemp());
        }

        this.outsideTempView.setText(TempUtils.formatTemp(temp));
        // The metric flag is set before the temperature, so the gauge has the current unit when it
        // receives the value.
        this.outsideThermometer.setMetric(Prefs.getInstance().getModeSettings().isMetric());
        this.outsideThermometer.setCurrentTemp(temp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorReporter.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_thermometer, container, false);
        this.insideThermometer = this.rootView.findViewById(R.id.thermometer_inside);
        this.outsideThermometer = this.rootView.findViewById(R.id.thermometer_outside);
        this.insideTempView = this.rootView.findViewById(R.id.temp_inside);
        this.outsideTempView = this.rootView.findViewById(R.id.temp_outside);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ErrorReporter.unregister(this);
    }
}
