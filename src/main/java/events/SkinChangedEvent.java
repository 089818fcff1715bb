/*
 * Received by SettingsPresenter, which applies the theme again on each one.
 */
package events;

public final class SkinChangedEvent {
}
