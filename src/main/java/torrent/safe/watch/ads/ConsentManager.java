package torrent.safe.watch.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import torrent.safe.watch.data.info.Observer;

public class ConsentManager {
    private ConsentForm.OnConsentFormDismissedListener consentUpdateListener;
    private ConsentInformation consentInfo;

    private c.c.j.a_2<ConsentInformation> consentSubject = c.c.j.a_2.g();
    private c.c.j.a_2<Boolean> canRequestAdsSubject = c.c.j.a_2.g();

    public ConsentManager() {
        consentSubject.subscribe(new Observer() {
            @Override
            public void a_(Object args0) {
                onConsentInfo((ConsentInformation) args0);
            }

            public void onConsentInfo(ConsentInformation value) {
                if (value != null)
                    canRequestAdsSubject.a_(isConsentRequired(value));
            }
        });

        consentUpdateListener = ConsentManager.this::onConsentUpdated;
    }

    private static void showConsentErrorMessage(FormError error) {
        com.a.a.f_2.b(error.b(), error.a());
    }

    private void onConsentUpdated(FormError error) {
        if (error != null)
            com.a.a.f_2.b(error.b(), error.a());

        consentSubject.a_(consentInfo);
    }

    private void showConsentForm(Activity activity) {
        UserMessagingPlatform.a(activity, consentUpdateListener);
    }

    public c.c.j.a_2<Boolean> canRequestAds() {
        return canRequestAdsSubject;
    }

    public void hideConsentForm(Activity activity) {
        UserMessagingPlatform.b(activity, consentUpdateListener);
    }

    public boolean isConsentRequired(ConsentInformation info01) {
        return info01.a() == ConsentInformation.c_3.REQUIRED;
    }

    public c.c.j.a_2<ConsentInformation> consentSubjectStream() {
        return consentSubject;
    }

    public void requestConsent(Activity activity) {
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInfo.requestConsentInfoUpdate(
                activity, parameters,
                () -> showConsentForm(activity),
                ConsentManager::showConsentErrorMessage
        );
    }
}
