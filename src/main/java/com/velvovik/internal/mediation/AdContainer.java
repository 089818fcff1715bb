package com.velvovik.internal.mediation;

import android.content.Context;

import com.velvovik.mediation.MediationUnit;

import ads.AdFormat;
import ads.AdSize;

public interface AdContainer {

    public void onLoadFailed(String msg, MediationUnit unit);

    public Context getContext();

    public AdSize getAdSize();

    public AdFormat getAdType();

    public void onUnitClosed(MediationUnit unit);

    public void onShowFailed(String msg, MediationUnit unit, boolean b);
}
