/*
 * Carries the submitted search text, as SearchQueryListener posts it.
 */
package events;

public final class LocationNameEvent {
    public final String name;

    public LocationNameEvent(String name) {
        this.name = name;
    }
}
