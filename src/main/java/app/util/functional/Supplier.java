/*
 * Produces a value without any input through invoke, typed Object.
 */
package app.util.functional;

public interface Supplier {
    Object invoke();
}
