/*
 * Asks for location access and keeps the outcome in the static locationAllowed flag.
 * requestLocationPermission posts LocationRequestEvent when access is already held. Otherwise it
 * asks through the Activity under request code 101, and a Context that is not an Activity gets
 * nothing. onRequestResult rechecks the flag when that code comes back.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import events.LocationRequestEvent;
import util.ErrorReporter;

/** Location permission: asks for it, and remembers whether it is granted. */
public final class PermissionHelper {
    public static final int REQUEST_LOCATION = 101;
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean locationAllowed;
    public static Activity activity;

    private PermissionHelper() {
    }

    /** With the permission granted the location is requested at once; otherwise the user is asked. */
    public static void requestLocationPermission(Context context) {
        if (checkPermissions(context)) {
            ErrorReporter.post(new LocationRequestEvent());
        } else if (context instanceof Activity) {
            ((Activity) context).requestPermissions(LOCATION, REQUEST_LOCATION);
        }
    }

    public static void attach(Activity host) {
        activity = host;
    }

    public static boolean checkPermissions(Context context) {
        locationAllowed = false;
        // Either the fine or the coarse permission is enough: the flag is reset first, then set by
        // any one that is granted.
        for (String permission : LOCATION) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                locationAllowed = true;
            }
        }
        return locationAllowed;
    }

    public static void onRequestResult(Activity host, int requestCode) {
        if (requestCode == REQUEST_LOCATION) {
            // Only the flag is refreshed here; no LocationRequestEvent is posted after the user
            // grants access.
            checkPermissions(host);
        }
    }
}
