package thermo.app.core;

import android.view.View;

import com.dornetec.therm.MainActivity;

/** A click on the search view opens it for typing. */
public final class SearchViewClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.toolbarLayout.searchView.setIconified(false);
    }
}
