/*
 * Declares an empty final class that holds no fields.
 */
package com.dornetec.therm;

public final class R$font {
}
