package thermo.app.core;

import android.view.View;

import com.dornetec.therm.MainActivity;

/** The share button shares the app, as the menu's share action does. */
public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.handleMenuAction(8);
    }
}
