/*
 * Posted by CheckedListener when the notification switch is turned on.
 */
package events;

public final class ShowNotificationEvent {
}
