package com.velvovik.internal.mediation;

import java.util.Comparator;

// Orders pairs by their second (floor) value, highest first.
public final class FloorComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        kotlin.Pair firstPair = (kotlin.Pair) first;
        return Float.compare(((Number) ((kotlin.Pair) second).getSecond()).floatValue(), ((Number) firstPair.getSecond()).floatValue());
    }
}
