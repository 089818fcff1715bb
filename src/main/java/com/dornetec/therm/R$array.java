/*
 * Declares an empty final class; it holds no constants at all.
 */
package com.dornetec.therm;

public final class R$array {
}
