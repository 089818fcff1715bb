/*
 * Static helpers wrapping two Android calls: getting the UserManager system service from a Context
 * and setting a view's scroll indicators.
 */
package com.dornetec.therm.service;

import android.content.Context;
import android.os.UserManager;
import android.view.View;

public abstract class ServiceUtils {

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void applyScrollIndicators(int i, View view) {
        view.setScrollIndicators(i);
    }
}
