package ads;

/** An AdCallback that also hears of each paid impression. */
public interface ImpressionCallback extends AdCallback {
    void onAdRevenuePaid(ImpressionInfo ad);
}
