/*
 * Holds one network call's outcome: a status code, the body text and any thrown error, all fixed
 * at construction.
 */
package com.velvovik.internal.services;

public final class NetworkResponse {
    public final int code;
    public final Throwable error;
    private final String body;

    public NetworkResponse(int code, String body, Throwable error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public String getBody() {
        return body;
    }
}
