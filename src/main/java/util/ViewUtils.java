/*
 * Converts dp to pixels using the display density and reads the accent colour, both through
 * App.context.
 */
package util;

import com.dornetec.therm.App;
import com.dornetec.therm.R;

/** Sizes and colours shared by the dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static float dp(float value) {
        return value * App.context.getResources().getDisplayMetrics().density;
    }

    public static int accentColor() {
        return App.context.getResources().getColor(R.color.accent, null);
    }
}
