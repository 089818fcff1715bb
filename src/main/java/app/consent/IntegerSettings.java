/*
 * Mutable holder for four nullable Integer fields, each starting as null.
 */
package app.consent;

public final class IntegerSettings {
    public Integer firstValue;
    public Integer secondValue;
    public Integer thirdValue;
    public Integer fourthValue;
}
