package com.velvovik.internal.mediation;

import java.util.Comparator;

// Orders pairs by their second (floor) value, highest first.
public final class FloorComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        z8.d_2 firstPair = (z8.d_2) first;
        return Float.compare(((Number) ((z8.d_2) second).d).floatValue(), ((Number) firstPair.d).floatValue());
    }
}
