/*
 * Posted by CheckedListener when the notification switch is turned off.
 */
package events;

public final class HideEvent {
}
