package sectiontwo;

import android.view.ViewGroup;

/** A side-menu section: its content is the static text of its container. */
public final class SectionTwoHolder {
    public final ViewGroup container;

    public SectionTwoHolder(ViewGroup container) {
        this.container = container;
    }
}
