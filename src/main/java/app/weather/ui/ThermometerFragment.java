package app.weather.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.therm.common.view.ThermometerView;

import ha.Subscribe;

import ja.Prefs;

import p7.CurrentWeatherEvent;
import p7.TempEvent;

import q9.ErrorReporter;

import y4.Intrinsics;

public class ThermometerFragment extends Fragment {
    public View rootView;
    public ThermometerView outsideThermometer;
    public ThermometerView insideThermometer;
    public TextView insideTempView;
    public TextView outsideTempView;

    @Subscribe
    public void updateInsideTemp(TempEvent event) {
        // The stored offset is added to the raw inside reading, with no unit conversion, before
        // display.
        this.insideTempView.setText(Intrinsics.formatTemperature(Prefs.getInstance().getTempOffset() + event.temp));
        ThermometerView thermometer = this.insideThermometer;
        Prefs.getInstance();
        thermometer.setMetric(Prefs.getUnits().isMetric());
        this.insideThermometer.setCurrentTemp(Prefs.getInstance().getTempOffset() + event.temp);
    }

    @Subscribe
    public void updateOutsideTemp(CurrentWeatherEvent event) {
        // The outside value takes no offset; it is converted to Fahrenheit only when units are not
        // metric.
        float temp = (float) event.weather.getTemp();
        Prefs.getInstance();
        if (!Prefs.getUnits().isMetric()) {
            temp = (float) Intrinsics.toFahrenheit(event.weather.getTemp());
        }

        this.outsideTempView.setText(Intrinsics.formatTemperature(temp));
        ThermometerView thermometer = this.outsideThermometer;
        Prefs.getInstance();
        thermometer.setMetric(Prefs.getUnits().isMetric());
        this.outsideThermometer.setCurrentTemp(temp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the handlers stay subscribed for the whole
        // fragment lifetime.
        ErrorReporter.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131558496, container, false);
        this.insideThermometer = this.rootView.findViewById(2131362796);
        this.outsideThermometer = this.rootView.findViewById(2131362797);
        this.insideTempView = this.rootView.findViewById(2131362783);
        this.outsideTempView = this.rootView.findViewById(2131362784);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ErrorReporter.unregister(this);
    }
}
