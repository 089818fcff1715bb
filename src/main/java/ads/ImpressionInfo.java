package ads;

/**
 * One ad's impression facts. Loaded agents and impression snapshots answer it under their own
 * names, so each pair of names below falls back on the other.
 */
public interface ImpressionInfo {
    String getAdId();

    default AdFormat getFormat() { return getBidType(); }

    default AdFormat getBidType() { return getFormat(); }

    default String getSourceName() { return getNetworkKey(); }

    default String getNetworkKey() { return getSourceName(); }

    default String getAdUnitName() { return getNetworkName(); }

    default String getNetworkName() { return getAdUnitName(); }

    default int getSourceId() { return 0; }

    default double getCost() { return getRevenue() / 1000.0; }

    default double getRevenue() { return getCost() * 1000.0; }

    default double getEcpm() { return getRevenue(); }

    default boolean isValid() { return isReady(); }

    default boolean isReady() { return isValid(); }

    default double getLoadTimeout() { return 0; }

    default int getSdkVersion() { return 0; }
}
