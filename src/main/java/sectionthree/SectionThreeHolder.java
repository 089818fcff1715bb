package sectionthree;

import android.view.ViewGroup;

/** A side-menu section: its content is the static text of its container. */
public final class SectionThreeHolder {
    public final ViewGroup container;

    public SectionThreeHolder(ViewGroup container) {
        this.container = container;
    }
}
