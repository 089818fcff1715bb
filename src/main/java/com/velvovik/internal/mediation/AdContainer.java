/*
 * Host of mediation units: it gives the context, ad size and format, takes unit-tagged log and
 * warning messages, and is told when the unit changes.
 */
package com.velvovik.internal.mediation;

import android.content.Context;

import com.velvovik.mediation.BaseAgent;

import ads.AdFormat;
import ads.AdSize;

public interface AdContainer {

    public void warn(String message, BaseAgent unit);

    public Context getContext();

    public AdSize getAdSize();

    public AdFormat getAdType();

    public void onUnitChanged(BaseAgent unit);

    public void log(String message, BaseAgent unit, boolean verbose);
}
