/*
 * Empty resource table: no interpolator resource IDs are defined here.
 */
package com.dornetec.therm;

public final class R$interpolator {
}
