package com.velvovik.sdk.base;

/** A repeating task: invoke() returning true asks to run again after the same delay. */
public abstract class AdCallable {
    public abstract Object invoke();
}
