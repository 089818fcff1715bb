/*
 * Gives the mediation code the application and a weakly held current activity, falling back to the
 * application when no activity is alive.
 */
package com.velvovik.internal.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.velvovik.mediation.ContextService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The application and the activities it has shown, newest last. */
public final class ContextProvider implements ContextService {
    public final Application application;
    /**
     * The list holds WeakReferences, and the first one is current; only the constructor adds to it
     * here.
     */
    public final ArrayList activities = new ArrayList();
    public WeakReference current;

    public ContextProvider(Application application, Activity activity) {
        this.application = application;
        if (activity != null) {
            // The activity is held weakly, so it can be collected once it is gone.
            current = new WeakReference<>(activity);
            activities.add(current);
        }
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Activity getActivity() {
        // Gives null both when no activity was passed and when it has been collected.
        return current == null ? null : (Activity) current.get();
    }

    @Override
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : application;
    }
}
