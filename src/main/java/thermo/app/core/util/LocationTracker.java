/*
 * Picks GPS when it is enabled, else the network provider, subscribes this listener for updates at
 * least 60 s and 10 m apart, and seeds location from that provider's last known fix;
 * onLocationChanged then replaces it. Without location permission the platform throws
 * SecurityException, which is reported and leaves canGetLocation false.
 */
package thermo.app.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import util.ErrorReporter;

/**
 * The device's location: the last known fix of the GPS (else the network) provider, kept up to
 * date while the screen listens. canGetLocation tells whether a fix is there.
 */
public class LocationTracker implements LocationListener {
    public LocationManager locationManager;
    public boolean canGetLocation;
    public Location location;

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Checked again because the network fallback may be off too; then nothing is requested
            // and canGetLocation stays false.
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 60000, 10, this);
                location = locationManager.getLastKnownLocation(provider);
                // The last known fix can be null, for example on a fresh device; canGetLocation
                // then turns true only when onLocationChanged first fires.
                canGetLocation = location != null;
            }
        } catch (SecurityException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        canGetLocation = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
