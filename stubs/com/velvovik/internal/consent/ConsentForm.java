// Stands in for the consent form (the built-in dialogs need Material and the consent platform
// SDK): showing it records no choice and the form counts as dismissed at once.
package com.velvovik.internal.consent;

import android.content.Context;
import android.util.Log;

import ads.ConsentFlowRequest;

public final class ConsentForm {
    public final ConsentFlowRequest request;

    public ConsentForm(ConsentFlowRequest request) {
        this.request = request;
    }

    public void show(Context context) {
        dismiss(0);
    }

    public void dismiss(int status) {
        Log.d("CAS.AI", "Consent form dismissed: " + status);
    }
}
