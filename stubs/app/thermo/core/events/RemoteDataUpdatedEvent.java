package app.thermo.core.events;

/** Stand-in remote config event: the remote values changed. */
public final class RemoteDataUpdatedEvent {
}
