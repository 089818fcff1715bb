/*
 * Resolves the loading layout, the loading-done layout and the continue button of SplashActivity
 * from a source view into the activity's fields, and nulls them again in unbind, which may be
 * called only once per binding.
 */
package com.dornetec.therm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredView fails at bind time if the id is absent, and names the quoted field in
        // the error.
        target.splash_loading_layout = Utils.findRequiredView(source, R.id.splash_loading_layout, "field 'splash_loading_layout'");
        target.splash_loading_done_layout = Utils.findRequiredView(source, R.id.splash_loading_done_layout, "field 'splash_loading_done_layout'");
        target.continueBtn = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn'");
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Guards against a repeated unbind after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splash_loading_layout = null;
        target.splash_loading_done_layout = null;
        target.continueBtn = null;
    }
}
