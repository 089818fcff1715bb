/*
 * Holds two int arrays of attribute IDs, three and four entries long.
 */
package com.dornetec.therm;

public final class R$styleable {
    public static final int[] attrIdsFirst = {2130968985, 2130969476, 2130969559};
    public static final int[] attrIdsSecond = {2130969190, 2130969405, 2130969489, 2130969557};
}
