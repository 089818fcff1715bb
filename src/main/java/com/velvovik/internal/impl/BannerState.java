package com.velvovik.internal.impl;

import java.util.HashMap;

import ads.AdLoader;

/**
 * Mutable per-banner settings; the flags value starts at 7 and the placement starts as an empty
 * string.
 */
public final class BannerState {

    public String placement = "";

    public int flags = 7;

    public final HashMap extras = new HashMap();

    public AdLoader loader;

    public q7.b_2 adSize;

    public com.velvovik.mediation.MediationController manager;

    public boolean enabled;
}
