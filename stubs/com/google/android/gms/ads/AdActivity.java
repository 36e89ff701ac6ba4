// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served.
// Called members only: an ad loads blank and is dismissed when shown.
// The SDK's full-screen ad activity, which the app only tests for with instanceof.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
