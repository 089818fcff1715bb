/*
 * Maps one untyped value to another untyped value through invoke.
 */
package app.util.functional;

public interface Transform {
    Object invoke(Object value);
}
