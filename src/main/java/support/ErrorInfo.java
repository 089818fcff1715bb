package support;

import ads.ConsentFlowRequest;

/** Consent flow state: the mode from settings, the request waiting to run, the form shown. */
public final class ErrorInfo {
    public int flowMode;
    public ConsentFlowRequest pendingTask;
    public Object activeForm;
}
