/*
 * Errors for remote config. Kind 1 uses the key as the message, other kinds prefix it with "ID not
 * found with key", and the one-int constructor has fixed text.
 */
package com.velvovik.mediation;

public final class MediationException extends Exception {

    public MediationException(int kind) {
        super("Flags were accessed before initialized.");
    }

    public MediationException(String key, int kind) {
        super(kind != 1 ? "ID not found with key ".concat(key) : key);
    }

    public MediationException() {
    }
}
