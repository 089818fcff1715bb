/*
 * Pairs a Location with the byMyLocation flag, both fixed when the event is built.
 */
package events;

import android.location.Location;

public final class LocationEvent {
    public final Location location;
    public final boolean byMyLocation;

    public LocationEvent(Location location, boolean byMyLocation) {
        this.location = location;
        this.byMyLocation = byMyLocation;
    }
}
