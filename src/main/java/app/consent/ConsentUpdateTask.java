/*
 * Runnable that, when run, reads the current value from a ConsentSnapshot and passes it to the
 * consent form's i method.
 */
package app.consent;

public final class ConsentUpdateTask implements Runnable {

    public final int mode;
    public final com.velvovik.internal.consent.d_2 consentForm;
    public final ConsentSnapshot source;

    @Override
    public final void run() {
        int mode = this.mode;
        final com.velvovik.internal.consent.d_2 consentForm = this.consentForm;
        final ConsentSnapshot source = this.source;
        // Every mode value, including 0, takes the same path, so mode has no effect on what run
        // does.
        switch (mode) {
            case 0:
                consentForm.i(source.read());
                return;
            default:
                consentForm.i(source.read());
                return;
        }
    }

    public ConsentUpdateTask(final com.velvovik.internal.consent.d_2 consentForm, final ConsentSnapshot source, final int mode) {
        this.mode = mode;
        this.consentForm = consentForm;
        this.source = source;
    }
}
