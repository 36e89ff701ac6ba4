// Stand-in for Google Play Billing Library 4.x (not served): the library's purchase-flow activity,
// which the app only tests for with instanceof. Called members only.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Empty body: unlike the library's activity, it runs no purchase flow.
 */
public class ProxyBillingActivity extends Activity {
}
