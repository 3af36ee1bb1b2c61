/*
 * Stand-in for the maker's billing library (no store can be reached here). It answers unpaid:
 * the user owns nothing, no price is known, and a purchase is refused.
 */
package com.ixdalio.android.billing;

import android.app.Activity;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

public class Billing {

    public Billing(Activity activity) {
    }

    public void setup(Activity activity, List<String> inappSkus, List<String> subscriptionSkus, BillingListener listener) {
        listener.onBillingSetup(Collections.<String>emptyList());
    }

    public String getPrice(String sku) {
        return null;
    }

    public void purchase(Activity activity, String sku) {
        Toast.makeText(activity, "No store on this device", Toast.LENGTH_LONG).show();
    }
}
