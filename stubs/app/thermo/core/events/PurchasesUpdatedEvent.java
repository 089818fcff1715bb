package app.thermo.core.events;

/** Stand-in billing event: posted by the billing stand-in when a purchase flow ends. */
public final class PurchasesUpdatedEvent {
}
