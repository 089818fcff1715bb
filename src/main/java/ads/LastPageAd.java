package ads;

/** Own ad content shown when no network fills. */
public final class LastPageAd {
    public String destinationUrl = "";
}
