// Stand-in for the User Messaging Platform SDK (com.google.android.ump), which is not served.
// Called members only: consent is not required, ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.consent.ConsentControllerProvider;
import com.google.android.gms.internal.consent.ConsentFormLoaderProvider;
import com.google.android.gms.internal.consent.ConsentInfoStore;
import com.google.android.gms.internal.consent.ConsentRequestFactoryProvider;
import com.google.android.gms.internal.consent.DebugSettingsProvider;
import com.google.android.gms.internal.consent.DependencyProvider;
import com.google.android.gms.internal.consent.PrivacyOptionsProvider;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** One ConsentController per process, built by the bundled consent classes on first use. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            final Application application = (Application) context.getApplicationContext();
            final ConsentInfoStore consentInfo = new ConsentInfoStore();
            final DependencyProvider consentInfoProvider = () -> consentInfo;
            final DependencyProvider requestFactoryProvider = new ConsentRequestFactoryProvider(() -> application,
                    new DebugSettingsProvider(), consentInfoProvider);
            consentInformation = (ConsentInformation) new ConsentControllerProvider(consentInfoProvider,
                    new ConsentFormLoaderProvider(requestFactoryProvider, consentInfoProvider),
                    () -> new PrivacyOptionsProvider(consentInfo)).b();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // no form is required
        listener.onConsentFormDismissed(null);
    }

    /**
     * Reports dismissal at once with no error and shows nothing, unlike the UMP SDK, which shows
     * the privacy options form first.
     */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
