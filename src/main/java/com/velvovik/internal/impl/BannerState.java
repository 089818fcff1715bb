/*
 * Mutable banner settings holder: placement, flags (starting at 7), an untyped extras map, init
 * listener, consent flow, context service and test mode.
 */
package com.velvovik.internal.impl;

import java.util.HashMap;

import ads.ConsentFlowRequest;
import app.init.SdkConfig;
import com.velvovik.mediation.ContextService;

public final class BannerState {

    public String placement = "";

    public int flags = 7;

    public final HashMap extras = new HashMap();

    public SdkConfig initListener;

    public ConsentFlowRequest consentFlow;

    public ContextService contextService;

    public boolean testMode;
}
