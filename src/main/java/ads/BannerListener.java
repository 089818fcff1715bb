package ads;

/** What a banner container hears of its ad. */
public interface BannerListener extends AdCallback {
    void onAdLoaded(ImpressionInfo ad);

    void notifyAdReady();

    void logMessage(String message);
}
