package events;

/** The inside temperature, in the units the user chose. */
public final class TempEvent {
    public final float temperature;

    public TempEvent(float temperature) {
        this.temperature = temperature;
    }
}
