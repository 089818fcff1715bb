package helper;

/** What WeatherService last fetched the weather for, saved as JSON under Prefs key 13. */
public class LastLocationData {
    public boolean byMyLocation;
    public boolean byOtherLocation;
    public boolean byName;
    public String locationName;
    public double latitude;
    public double longitude;
}
