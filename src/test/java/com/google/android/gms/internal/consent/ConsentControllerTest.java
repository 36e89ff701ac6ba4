/*
 * Drives the consent controller through the same public calls the app's consent flow makes, under
 * Robolectric, and checks what it reports before and after an update. Each test starts with the
 * static controller cache cleared, so getConsentInformation builds a new controller for the
 * current application. Tests that need a prepared store wire the controller themselves with
 * newController instead. Requests deliver their callbacks on the main looper, so every test idles
 * that looper before asserting. The request factory reads the app id from the manifest meta-data
 * that giveManifestAppId sets.
 */
package com.google.android.gms.internal.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentControllerTest {
    private Application application;
    private Activity activity;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // a controller made for an earlier test's application is not this test's
        ReflectionHelpers.setStaticField(UserMessagingPlatform.class, "consentInformation", null);
        // setup() takes the activity through create, start and resume, so the request calls
        // receive a live activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The app id the manifest's com.google.android.gms.ads.APPLICATION_ID meta-data would carry. */
    private void giveManifestAppId() {
        Bundle metaData = new Bundle();
        metaData.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-0000000000000000~0000000000");
        // Writes into Robolectric's package record for this app, so the request factory's later
        // read of the application info's meta-data sees this bundle.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /** Wired as UserMessagingPlatform wires it, with a store of the test's own. */
    private ConsentController newController(ConsentInfoStore consentInfo) {
        // One lambda serves every provider that needs the store, so the controller, the form
        // loader and the request factory all read and write the same ConsentInfoStore.
        DependencyProvider consentInfoProvider = () -> consentInfo;
        // The result of b() is cast to ConsentController, so a provider that returned another type
        // would fail here with a ClassCastException.
        return (ConsentController) new ConsentControllerProvider(consentInfoProvider,
                new ConsentFormLoaderProvider(new ConsentRequestFactoryProvider(() -> application,
                        new DebugSettingsProvider(), consentInfoProvider), consentInfoProvider),
                () -> new PrivacyOptionsProvider(consentInfo)).b();
    }

    /**
     * Every update request in these tests uses the same parameters, so their outcomes differ only
     * in the store and the manifest app id.
     */
    private static ConsentRequestParameters appParameters() {
        // as ads.ConsentManager.requestConsent builds them
        return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
    }

    @Test
    public void consentRequestIsAnsweredThroughConsentController() {
        giveManifestAppId();
        // Collects the callback outcomes in order, so the assertion below also proves the failure
        // callback never ran.
        List<String> steps = new ArrayList<>();

        // the calls ads.ConsentManager.requestConsent makes
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInfo.requestConsentInfoUpdate(activity, appParameters(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> steps.add("dismissed " + error)),
                error -> steps.add("failed " + error.getMessage()));
        // The update's success callback and the form's dismissal both arrive through the main
        // looper; without idling, steps would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(consentInfo instanceof ConsentController);
        // The controller is cached process-wide, so asking with the application instead of the
        // activity returns the very same instance.
        assertSame(consentInfo, UserMessagingPlatform.getConsentInformation(application));
        // The form is dismissed with a null error, which the listener turns into "dismissed null";
        // a failure would have added a "failed" entry instead.
        assertEquals(List.of("dismissed null"), steps);
        assertTrue(consentInfo.canRequestAds());
        assertEquals(ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED, consentInfo.getPrivacyOptionsRequirementStatus());
    }

    @Test
    public void aStoredAnswerCountsOnlyOnceAnUpdateIsRequested() {
        giveManifestAppId();
        ConsentInfoStore consentInfo = new ConsentInfoStore();
        // Seeds the store before the controller exists, as an answer saved by an earlier run would
        // be.
        consentInfo.store(new ConsentRecord(1, ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED, null, null));
        ConsentController controller = newController(consentInfo);

        // Before any update in this session the stored record is ignored: ads are refused and the
        // privacy-options status reads UNKNOWN.
        assertFalse(controller.canRequestAds());
        assertEquals(ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN, controller.getPrivacyOptionsRequirementStatus());

        // The success callback does nothing and any failure fails the test, so after idling the
        // stored record alone decides the state checked below.
        controller.requestConsentInfoUpdate(activity, appParameters(), () -> { }, error -> fail(error.getMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.canRequestAds());
        assertEquals(ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED, controller.getPrivacyOptionsRequirementStatus());
    }

    @Test
    public void aRequestWithoutAnAppIdFailsWithCode3AndAdsStayRefused() {
        // An empty meta-data bundle means the manifest carries no app id key at all.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData = new Bundle();
        ConsentController controller = newController(new ConsentInfoStore());
        List<FormError> errors = new ArrayList<>();

        // Success here would mean the controller accepted a request with no app id, so that
        // callback fails the test.
        controller.requestConsentInfoUpdate(activity, appParameters(), () -> fail("answered without an app id"), errors::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        // The count of one shows the failure is delivered once, and code 3 is the one reported
        // when the app id is missing.
        assertEquals(3, errors.get(0).getErrorCode());
        assertFalse(controller.canRequestAds());
        assertEquals(ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN, controller.getPrivacyOptionsRequirementStatus());
    }

    @Test
    public void retryRunsOnlyAfterAnUpdateAndOneAtATime() {
        giveManifestAppId();
        ConsentController controller = newController(new ConsentInfoStore());

        // A retry before any update is ignored: the in-progress flag stays false.
        controller.retryRequest(activity);
        assertFalse(controller.isRetryInProgress());
        assertFalse(controller.canRequestAds());

        controller.requestConsentInfoUpdate(activity, appParameters(), () -> { }, error -> fail(error.getMessage()));
        // The looper has not run yet, so the update is still unanswered, and a retry now starts
        // and raises the flag.
        controller.retryRequest(activity);
        assertTrue(controller.isRetryInProgress());
        // This second retry comes while the flag is set, so at most one retry is in flight when
        // the looper runs.
        controller.retryRequest(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // the retry's own answer clears the flag, so the next retry can run
        assertFalse(controller.isRetryInProgress());
        controller.retryRequest(activity);
        assertTrue(controller.isRetryInProgress());
    }

    @Test
    public void requestTakesTheManifestAppIdAndTheUnderAgeTag() throws ConsentException {
        giveManifestAppId();
        // A factory built straight from its provider, with a new store each time the provider is
        // asked, since only the request's content is checked here.
        ConsentRequestFactory factory = new ConsentRequestFactoryProvider(() -> application,
                new DebugSettingsProvider(), ConsentInfoStore::new).createRequestFactory();

        // buildConsentRequest returns the request directly or throws ConsentException, so its
        // fields can be read without idling the looper.
        ConsentRequest request = factory.buildConsentRequest(activity,
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(true).build());

        assertEquals("ca-app-pub-0000000000000000~0000000000", request.applicationId);
        // requestFlag carries the under-age tag, which these parameters set to true.
        assertTrue(request.requestFlag);
        assertTrue(request.debugFlags.isEmpty());
        assertEquals(application.getPackageName(), request.appInfo.packageName);
        // The SDK version and platform type are fixed values the factory writes; they are checked
        // so that a change to either one is noticed.
        assertEquals("2.1.0", request.sdkInfo.version);
        assertEquals(2, request.deviceInfo.platformType);
    }
}
