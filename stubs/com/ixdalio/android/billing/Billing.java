/*
 * Stand-in for the maker's billing library (no store can be reached here). It answers unpaid:
 * the user owns nothing and a purchase is refused. The products it was set up with show one
 * placeholder price.
 */
package com.ixdalio.android.billing;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Billing {

    static final String PRICE = "$4.99";

    private final List<String> skus = new ArrayList<>();

    public Billing(Activity activity) {
    }

    public void setup(Activity activity, List<String> inappSkus, List<String> subscriptionSkus, BillingListener listener) {
        if (inappSkus != null) skus.addAll(inappSkus);
        if (subscriptionSkus != null) skus.addAll(subscriptionSkus);
        listener.onBillingSetup(Collections.<String>emptyList());
    }

    public String getPrice(String sku) {
        return skus.contains(sku) ? PRICE : null;
    }

    public void purchase(Activity activity, String sku) {
        Toast.makeText(activity, "No store on this device", Toast.LENGTH_LONG).show();
    }
}
