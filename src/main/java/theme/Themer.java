package theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.dornetec.therm.App;

import java.util.ArrayList;

/**
 * The skin the settings screen picks: a background colour and a text colour, each an index into
 * its palette stored in the "THERMO" preferences. prepareTheme loads them.
 */
public final class Themer {
    public static final String BACKGROUND = "skin_background";
    public static final String COLOR = "skin_color";
    public static final int[] BACKGROUNDS = {0xFF0D47A1, 0xFF212121, 0xFFFAFAFA, 0xFF1B5E20};
    public static final int[] COLORS = {Color.WHITE, 0xFFFFC107, 0xFF212121, 0xFF80DEEA};

    private static int background = BACKGROUNDS[0];
    private static int color = COLORS[0];

    private Themer() {
    }

    public static SharedPreferences preferences() {
        return App.context.getSharedPreferences("THERMO", Context.MODE_PRIVATE);
    }

    public static void prepareTheme() {
        background = BACKGROUNDS[preferences().getInt(BACKGROUND, 0) % BACKGROUNDS.length];
        color = COLORS[preferences().getInt(COLOR, 0) % COLORS.length];
    }

    public static int getPrimaryColor() {
        return background;
    }

    public static int getTextColor() {
        return color;
    }

    public static boolean isDarkTheme() {
        return Color.luminance(background) < 0.5f;
    }

    /** Light status bar icons are used on a light background. */
    public static void setStatusBar(Window window, int color, boolean light) {
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The views under root whose content description contains text. */
    public static ArrayList<View> findViewsByText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views;
    }
}
