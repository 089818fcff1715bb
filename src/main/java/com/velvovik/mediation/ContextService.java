/*
 * Gives access to the application, the current activity and a usable context.
 */
package com.velvovik.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ContextService {
    Application getApplication();

    Context getContext();

    Activity getActivity();
}
