/*
 * Runs the User Messaging Platform consent flow and publishes whether ads may be requested.
 * requestConsent fetches consent information and, once updated, shows the form if required; when a
 * form is dismissed the stored ConsentInformation is pushed into consentSubject, whose subscriber
 * forwards canRequestAds() into canRequestAdsSubject. Both are BehaviorSubjects, so late
 * subscribers get the latest value.
 */
package torrent.safe.watch.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.app.logging.AppLogger;

import io.reactivex.subjects.BehaviorSubject;

import torrent.safe.watch.rx.BaseObserver;

public class ConsentManager {
    private ConsentForm.OnConsentFormDismissedListener consentUpdateListener;
    private ConsentInformation consentInfo;

    private BehaviorSubject<ConsentInformation> consentSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> canRequestAdsSubject = BehaviorSubject.create();

    public ConsentManager() {
        consentSubject.subscribe(new BaseObserver() {
            @Override
            public void onNext(Object args0) {
                onConsentInfo((ConsentInformation) args0);
            }

            public void onConsentInfo(ConsentInformation value) {
                if (value != null)
                    canRequestAdsSubject.onNext(value.canRequestAds());
            }
        });

        // Created once and shared by both form calls, so dismissing either form republishes the
        // consent information.
        consentUpdateListener = ConsentManager.this::onConsentUpdated;
    }

    private static void showConsentErrorMessage(FormError error) {
        AppLogger.log(String.format(error.getMessage(), error.getErrorCode()));
    }

    /**
     * A form error is logged but the consent information is published anyway, so subscribers
     * re-read canRequestAds() after each dismissal.
     */
    private void onConsentUpdated(FormError error) {
        if (error != null)
            AppLogger.log(String.format(error.getMessage(), error.getErrorCode()));

        consentSubject.onNext(consentInfo);
    }

    private void showConsentForm(Activity activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentUpdateListener);
    }

    public BehaviorSubject<Boolean> canRequestAds() {
        return canRequestAdsSubject;
    }

    public void hideConsentForm(Activity activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, consentUpdateListener);
    }

    /**
     * Reads the privacy-options requirement of the information passed in, not of the consentInfo
     * this manager holds.
     */
    public boolean isConsentRequired(ConsentInformation consentInfo) {
        return consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public BehaviorSubject<ConsentInformation> consentSubjectStream() {
        return consentSubject;
    }

    public void requestConsent(Activity activity) {
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        // A failed update is only logged and nothing is published, so canRequestAds keeps its
        // previous value or stays empty.
        consentInfo.requestConsentInfoUpdate(
                activity, parameters,
                () -> showConsentForm(activity),
                ConsentManager::showConsentErrorMessage
        );
    }
}
