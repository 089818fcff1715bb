package com.velvovik.internal.impl;

import java.util.HashSet;

import ads.AdConfig;

/**
 * Integer fields start at -1 until assigned, and allowInterForRewarded starts null.
 */
public final class AdConfigHolder implements AdConfig {
    public int bannerRefreshInterval = -1;
    public int interstitialInterval = -1;
    public int loadingMode = -1;
    public Boolean allowInterForRewarded;
    public final HashSet testDeviceIds = new HashSet();
}
