package thermo.app.core;

import android.view.View;

import com.dornetec.therm.MainActivity;

/** "Search" on the city-not-found bar opens the search field again. */
public final class SearchAgainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchAgainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchButton.performClick();
    }
}
