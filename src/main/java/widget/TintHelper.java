package widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

/** Tints icons in the theme's colour. */
public final class TintHelper {
    private TintHelper() {
    }

    public static void tint(ImageView view, ColorStateList colors) {
        view.setImageTintList(colors);
    }
}
