/*
 * Stand-in for the consent platform (not served by the registries here). No consent form is
 * needed here, so checkConsent runs the second runnable, the app's own privacy decision.
 */
package com.ixdalio.android.util;

import android.app.Activity;

public class ConsentHelper {

    private final Runnable afterConsentForm;
    private final Runnable withoutConsentForm;

    public ConsentHelper(Activity activity, Runnable afterConsentForm, Runnable withoutConsentForm) {
        this.afterConsentForm = afterConsentForm;
        this.withoutConsentForm = withoutConsentForm;
    }

    public void checkConsent() {
        withoutConsentForm.run();
    }
}
