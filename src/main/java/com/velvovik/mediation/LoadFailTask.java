/*
 * Delivers a load failure to the unit's onLoadFailed when run by the executor. When no message is
 * given, the text is derived from the error code.
 */
package com.velvovik.mediation;

import util.SdkUtils;

public final class LoadFailTask implements Runnable {
    public final MediationAd agent;
    public final String message;
    public final int errorCode;
    public final int retryDelay;

    @Override
    public final void run() {
        MediationAd ad = this.agent;
        int errorCode = this.errorCode;
        String message = this.message;
        if (message == null) {
            message = SdkUtils.errorCodeToMessage(errorCode);
        }
        ad.onLoadFailed(errorCode, this.retryDelay, message);
    }

    public LoadFailTask(MediationAd agent, String message, int errorCode, int retryDelay) {
        this.agent = agent;
        this.message = message;
        this.errorCode = errorCode;
        this.retryDelay = retryDelay;
    }
}
