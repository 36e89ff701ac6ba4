// Stand-in for Google Play Billing Library 4.x (not served). Called members only.
package com.android.billingclient.api;

public class PriceChangeFlowParams {
    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public PriceChangeFlowParams build() {
            PriceChangeFlowParams params = new PriceChangeFlowParams();
            params.skuDetails = skuDetails;
            return params;
        }
    }
}
