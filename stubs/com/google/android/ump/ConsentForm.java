// Stand-in for the User Messaging Platform SDK (com.google.android.ump), which is not served.
// Called members only: consent is not required, ads may be requested.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
