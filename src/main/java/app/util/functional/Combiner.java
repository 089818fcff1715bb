/*
 * Merges two values into one result, both untyped, through combine.
 */
package app.util.functional;

public interface Combiner {
    Object combine(Object a, Object b);
}
