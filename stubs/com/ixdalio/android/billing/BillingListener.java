/*
 * Stand-in for the maker's billing library: what the store reports.
 */
package com.ixdalio.android.billing;

import java.util.List;

public interface BillingListener {
    /** The store is ready; the skus are those the user owns. */
    void onBillingSetup(List<String> ownedSkus);

    void onPurchase(String purchasedSku);
}
