package com.velvovik.internal.impl;

import java.util.HashSet;

import ads.AdConfig;

/**
 * Integer fields start at -1 until assigned, and debugEnabled starts null.
 */
public final class AdConfigHolder implements AdConfig {
    public int flags = -1;
    public int loadedCount = -1;
    public int maxAttempts = -1;
    public Boolean debugEnabled;
    public final HashSet loadedSources = new HashSet();
}
