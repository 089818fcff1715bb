/*
 * Carries the chosen ModeSettings as a fixed payload for subscribers.
 */
package events;

import model.ModeSettings;

public final class ModeChangedEvent {
    public final ModeSettings units;

    public ModeChangedEvent(ModeSettings units) {
        this.units = units;
    }
}
