/*
 * Declares an empty final class with no fields to read.
 */
package com.dornetec.therm;

public final class R$animator {
}
