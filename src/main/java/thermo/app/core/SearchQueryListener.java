/*
 * On submit it loads the weather for the typed city, posts the query as a LocationNameEvent and
 * hides the search view; text edits are left to the default.
 */
package thermo.app.core;

import android.view.View;
import android.widget.SearchView;

import com.dornetec.therm.MainActivity;

import events.LocationNameEvent;
import util.ErrorReporter;

/** A submitted search loads the weather of that city. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.loadWeatherForCity(query, true);
        ErrorReporter.post(new LocationNameEvent(query));
        activity.binding.toolbarLayout.searchView.setVisibility(View.GONE);
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets the SearchView run its default action for each change.
        return false;
    }
}
