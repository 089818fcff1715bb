/*
 * Describes a banner slot as width and height in dp plus a mode, with fixed standard sizes and
 * conversion to pixels through the display density.
 */
package ads;

import android.content.Context;

/** A banner size in dp; mode 2 and 3 are sizes fitted to the screen. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50, 0);
    public static final AdSize LEADERBOARD = new AdSize(728, 90, 0);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, 0);
    public static final AdSize DEFAULT = BANNER;
    public static final AdSize REFRESH_ON_HIDE = new AdSize(320, 50, 1);

    public final int width;
    public final int height;
    public final int mode;

    public AdSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    /**
     * Scales dp by the density and rounds to the nearest pixel: 320 dp at density 2.75 gives 880.
     */
    public int widthPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int heightPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /** The standard size this one fits, or null. */
    public AdSize getStandardSize() {
        // The checks run largest first, so a 728x250 size matches MEDIUM_RECTANGLE rather than
        // LEADERBOARD, and a size under 320x50 on either side gets null.
        if (height >= 250 && width >= 300) return MEDIUM_RECTANGLE;
        if (height >= 90 && width >= 728) return LEADERBOARD;
        if (height >= 50 && width >= 320) return BANNER;
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Mode counts in equality, so BANNER and REFRESH_ON_HIDE differ though both are 320x50.
        if (!(o instanceof AdSize)) return false;
        AdSize s = (AdSize) o;
        return s.width == width && s.height == height && s.mode == mode;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + mode;
    }

    @Override
    public String toString() {
        // The mode is left out, so those two sizes both print as (320x50).
        return "(" + width + "x" + height + ")";
    }
}
