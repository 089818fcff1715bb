// Stand-in for SmartTabLayout's utils-v4 (not served here): one page, a fragment made by class name.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPagerItem {
    public final CharSequence title;
    public final float width;
    public final String className;
    public final Bundle args;

    public FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        this.title = title;
        this.width = width;
        this.className = className;
        this.args = args;
    }

    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, className, args);
    }
}
