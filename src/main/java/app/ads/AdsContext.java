/*
 * Static shared state: settings is created at class load, while manager stays null until something
 * assigns it.
 */
package app.ads;

import com.velvovik.internal.impl.AdConfigHolder;
import com.velvovik.internal.impl.AdsInitializer;

public abstract class AdsContext {
    public static final AdConfigHolder settings = new AdConfigHolder();
    public static AdsInitializer manager;
}
