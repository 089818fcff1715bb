/*
 * Holds no members; classes implement it purely as a type.
 */
package app.util.functional;

public interface Marker {
}
