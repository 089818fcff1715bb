/*
 * A checked exception that carries only a message.
 */
package com.velvovik.mediation;

public class AdapterException extends Exception {
    public AdapterException(String message) {
        super(message);
    }
}
