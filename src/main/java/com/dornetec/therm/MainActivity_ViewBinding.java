/*
 * Looks up three views of MainActivity inside a given source view and stores them in the
 * activity's fields, then nulls those fields again in unbind. The constructor must run first, and
 * unbind works only once per binding.
 */
package com.dornetec.therm;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredView fails at bind time if the id is absent, and puts the quoted field name
        // in the error.
        target.main_menu = Utils.findRequiredView(source, R.id.main_menu, "field 'main_menu'");
        target.shareButton = Utils.findRequiredView(source, R.id.share, "field 'shareButton'");
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails here because target was already set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_menu = null;
        target.shareButton = null;
        target.searchButton = null;
    }
}
