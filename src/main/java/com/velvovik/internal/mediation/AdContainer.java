package com.velvovik.internal.mediation;

import android.content.Context;

import com.velvovik.mediation.BaseAgent;

import ads.AdFormat;
import ads.AdSize;

public interface AdContainer {

    public void onLoadFailed(String msg, BaseAgent unit);

    public Context getContext();

    public AdSize getAdSize();

    public AdFormat getAdType();

    public void onUnitClosed(BaseAgent unit);

    public void onShowFailed(String msg, BaseAgent unit, boolean b);
}
