// Stand-in for Google Play Billing Library 4.x (not served). Called members only.
package com.android.billingclient.api;

public interface PriceChangeConfirmationListener {
    void onPriceChangeConfirmationResult(BillingResult billingResult);
}
