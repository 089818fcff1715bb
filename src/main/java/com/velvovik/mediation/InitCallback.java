/*
 * Callback that receives a NetworkAdapter.
 */
package com.velvovik.mediation;

public interface InitCallback {

    void attachWrapper(NetworkAdapter wrapper);
}
