/*
 * Shows today's weather: onCreateView inflates the layout, binds the views, wires the forecast
 * list to the host activity's shared layout manager and adapter, and starts with a loading view in
 * place of the content. Each CurrentWeatherEvent delivered to the @Subscribe method swaps loading
 * for content and fills day, temperature, description, humidity, pressure, wind and icon, reading
 * unit choices from Prefs on every call. The fragment is registered with ErrorReporter in onCreate
 * and unregistered in onDestroy. updateCurrentWeather writes straight into the view fields, so it
 * needs onCreateView to have run first.
 */
package app.weather.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.therm.App;
import com.dornetec.therm.MainActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.rest.model.db.CurrentWeather;

import org.greenrobot.eventbus.Subscribe;

import prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import events.CityInfoEvent;
import events.CurrentWeatherEvent;

import util.ErrorReporter;

import utils.TempUtils;

public class CurrentWeatherFragment extends Fragment {
    /**
     * View fields are null until onCreateView assigns them, and every event handler below
     * dereferences them without checks.
     */
    public View rootView;
    public View contentView;
    public TextView dayView;
    public ImageView iconView;
    public TextView tempView;
    public TextView descriptionView;
    public TextView humidityView;
    public TextView pressureView;
    public TextView windView;
    public View loadingView;

    @Subscribe
    public void updateCurrentCity(CityInfoEvent event) {
    }

    @Subscribe
    public void updateCurrentWeather(CurrentWeatherEvent event) {
        CurrentWeather weather = event.weather;
        // Reverses the state onCreateView sets up, so the first weather event is what replaces the
        // loading view with content.
        this.contentView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // The day name comes from the device clock at the moment the event arrives, not from the
        // weather data, formatted as the full weekday name in the default locale.
        String dayName = (new SimpleDateFormat("EEEE", Locale.getDefault())).format(calendar.getTime().getTime());
        StringBuilder dayBuilder = new StringBuilder();
        // Upper-cases the first character and lower-cases the rest, so "MONDAY" or "monday" both
        // become "Monday".
        dayBuilder.append(dayName.substring(0, 1).toUpperCase());
        dayBuilder.append(dayName.substring(1).toLowerCase());
        this.dayView.setText(dayBuilder.toString());
        // Metric mode shows the stored temperature as it is; any other mode passes it through
        // TempUtils.convertTemp before formatting.
        float temp = (float) weather.getTemp();
        if (!Prefs.getInstance().getModeSettings().isMetric()) {
            temp = (float) TempUtils.convertTemp(weather.getTemp());
        }

        this.tempView.setText(TempUtils.formatTemp(temp));
        int weatherId = weather.getWeatherId();
        // Integer division picks the hundreds digit, e.g. 803 / 100 = 8 and 701 / 100 = 7. Groups
        // 2, 3, 5 and 6 each get their own text; group 7 gets the generic text; for every other
        // group only ids 800, 801 and 803 get their own text, so e.g. 802, 804 or 900 fall back to
        // weather_other.
        int group = weatherId / 100;
        int descriptionRes;
        if (group == 2) {
            descriptionRes = R.string.weather_thunderstorm;
        } else if (group == 3) {
            descriptionRes = R.string.weather_drizzle;
        } else if (group == 5) {
            descriptionRes = R.string.weather_rain;
        } else if (group == 6) {
            descriptionRes = R.string.weather_snow;
        } else if (group != 7) {
            if (weatherId == 800) {
                descriptionRes = R.string.weather_clear_sky;
            } else if (weatherId == 801) {
                descriptionRes = R.string.weather_few_clouds;
            } else if (weatherId == 803) {
                descriptionRes = R.string.weather_broken_clouds;
            } else {
                descriptionRes = R.string.weather_other;
            }
        } else {
            descriptionRes = R.string.weather_other;
        }
        this.descriptionView.setText(App.context.getString(descriptionRes));
        // %d needs an integral humidity value, e.g. 65 becomes "65%"; %% prints the literal
        // percent sign.
        this.humidityView.setText(String.format(Locale.getDefault(), "%d%%", weather.getHumidity()));
        // pressureUnit 0 prints the stored value with the hPa label; any other value divides by
        // 1.333 and uses the mmHg label, e.g. 1013 / 1.333 ≈ 759.9, which %.0f rounds to "760 ".
        if (Prefs.getInstance().getModeSettings().pressureUnit == 0) {
            StringBuilder pressureBuilder = new StringBuilder();
            pressureBuilder.append(String.format(Locale.getDefault(), "%.0f ", weather.getPressure()));
            pressureBuilder.append(App.context.getString(R.string.pressure_hpa));
            this.pressureView.setText(pressureBuilder.toString());
        } else {
            float pressure = (float) weather.getPressure() / 1.333F;
            StringBuilder pressureBuilder = new StringBuilder();
            pressureBuilder.append(String.format(Locale.getDefault(), "%.0f ", pressure));
            pressureBuilder.append(App.context.getString(R.string.pressure_mmhg));
            this.pressureView.setText(pressureBuilder.toString());
        }

        float windSpeed = (float) weather.getWindSpeed();
        // Any non-zero windUnit scales by 2.237 and the mph label is used below; 0 keeps the
        // stored value with the m/s label, e.g. 5 × 2.237 = 11.185, shown as "11".
        if (Prefs.getInstance().getModeSettings().windUnit != 0) {
            windSpeed *= 2.237F;
        }

        StringBuilder windBuilder = new StringBuilder();
        if (Prefs.getInstance().getModeSettings().windUnit == 0) {
            windBuilder.append(String.format(Locale.getDefault(), "%.0f ", windSpeed));
            windBuilder.append(App.context.getString(R.string.wind_ms));
        } else {
            windBuilder.append(String.format(Locale.getDefault(), "%.0f ", windSpeed));
            windBuilder.append(App.context.getString(R.string.wind_mph));
        }

        this.windView.setText(windBuilder.toString());
        Resources resources = getResources();
        // The icon mapping repeats the group split but differs from the text: group 7 gets the fog
        // icon, 801 and 803 get partly cloudy, other group 8 ids such as 804 get cloudy, and ids
        // in no listed group fall to the clear icon. Keep both mappings in step when changing
        // either.
        int iconWeatherId = weather.getWeatherId();
        int iconGroup = iconWeatherId / 100;
        int iconRes;
        if (iconGroup == 2) {
            iconRes = R.drawable.ic_weather_storm;
        } else if (iconGroup == 3) {
            iconRes = R.drawable.ic_weather_rain_light;
        } else if (iconGroup == 5) {
            iconRes = R.drawable.ic_weather_rainy;
        } else if (iconGroup == 6) {
            iconRes = R.drawable.ic_weather_snow;
        } else if (iconGroup == 7) {
            iconRes = R.drawable.ic_weather_fog;
        } else if (iconWeatherId != 800) {
            if (iconWeatherId == 801 || iconWeatherId == 803) {
                iconRes = R.drawable.ic_weather_partly_cloudy;
            } else if (iconGroup == 8) {
                iconRes = R.drawable.ic_weather_cloudy;
            } else {
                iconRes = R.drawable.ic_weather_clear;
            }
        } else {
            iconRes = R.drawable.ic_weather_clear;
        }

        // A null theme loads the drawable without applying any theme attributes.
        this.iconView.setImageDrawable(resources.getDrawable(iconRes, null));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; keep the two in step.
        ErrorReporter.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_weather, container, false);
        this.contentView = this.rootView.findViewById(R.id.weather_layout);
        this.iconView = this.rootView.findViewById(R.id.weather_img);
        this.dayView = this.rootView.findViewById(R.id.weather_txt_day);
        this.tempView = this.rootView.findViewById(R.id.weather_txt_temp);
        this.descriptionView = this.rootView.findViewById(R.id.weather_txt_type);
        this.humidityView = this.rootView.findViewById(R.id.weather_info_humidity);
        this.pressureView = this.rootView.findViewById(R.id.weather_txt_pressure);
        this.windView = this.rootView.findViewById(R.id.weather_txt_wind);
        this.loadingView = this.rootView.findViewById(R.id.weather_loading);
        // The forecast row shows the days the main screen stores.
        RecyclerView forecastList = this.rootView.findViewById(R.id.forecast_list);
        // The cast throws ClassCastException unless the host activity is a MainActivity. A
        // RecyclerView LayoutManager can be attached to only one RecyclerView at a time, so this
        // list must be the only one using the activity's forecastLayoutManager.
        MainActivity activity = (MainActivity) getActivity();
        forecastList.setLayoutManager(activity.forecastLayoutManager);
        forecastList.setAdapter(activity.fiveDayWeatherAdapter.getFastAdapter());
        // Content stays hidden behind the loading view until updateCurrentWeather runs.
        this.loadingView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ErrorReporter.unregister(this);
    }
}
