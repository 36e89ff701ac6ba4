// Stand-in for Google Play Billing Library 4.x (not served). Called members only.
package com.android.billingclient.api;

/**
 * Unlike the Play Billing Library's BillingResult, this stub carries only a response code and no
 * debug message.
 */
public final class BillingResult {
    private int responseCode;

    static BillingResult of(int responseCode) {
        return newBuilder().setResponseCode(responseCode).build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static final class Builder {
        private int responseCode;

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            return result;
        }
    }
}
