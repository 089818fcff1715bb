/*
 * A LinearLayoutManager subclass that overrides B0 so that, given a RecyclerView and a position,
 * it builds an m_2 from the view's context, sets its field a to that position, and passes it to
 * C0.
 */
package com.dornetec.therm.common;

import F0.y_2;

import Z4.m_2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(int orientation) {
        super(orientation);
    }

    // Smooth-scrolls to the given position using a snapping scroller.
    @Override
    public final void B0(RecyclerView recyclerView, int position) {
        y_2 smoothScroller = new m_2(recyclerView.getContext(), 0);
        smoothScroller.a = position;
        C0(smoothScroller);
    }
}
