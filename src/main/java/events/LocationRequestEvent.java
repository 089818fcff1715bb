/*
 * Posted by PermissionHelper once location access is held, and by the retry bar.
 */
package events;

public final class LocationRequestEvent {
}
