package events;

public final class RefreshWeatherEvent {
}
