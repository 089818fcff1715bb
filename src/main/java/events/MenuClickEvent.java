/*
 * An empty marker event; its type alone carries the meaning.
 */
package events;

public final class MenuClickEvent {
}
