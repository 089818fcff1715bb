/*
 * Forwards a click on its view to the presenter's onMenuClick, passing null rather than an event
 * object.
 */
package thermo.app.core;

import android.view.View;

import com.dornetec.therm.MainActivity;

/** The menu button opens the side menu. */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onMenuClick(null);
    }
}
