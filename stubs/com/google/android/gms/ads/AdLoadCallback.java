// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served.
// Called members only: an ad loads blank and is dismissed when shown.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
