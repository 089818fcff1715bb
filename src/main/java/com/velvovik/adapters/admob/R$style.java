/*
 * Holds integer style resource ids as constants, named after MBridge activity styles and themes.
 */
package com.velvovik.adapters.admob;

public final class R$style {
    public static final int mbridge_common_activity_style = 2132018380;
    public static final int mbridge_reward_theme = 2132018381;
    public static final int mbridge_transparent_common_activity_style = 2132018382;
    public static final int mbridge_transparent_theme = 2132018383;
}
