/*
 * Assembles the ConsentRequest sent for a consent update from the caller's parameters, the debug
 * settings, the stored consent state, and details of the app, device and screen.
 * ConsentRequestFactory creates one builder per request and calls the static build. That method
 * reads the application, the debug store and the consent store back through the factory's static
 * accessors. The only failure is a ConsentException when no application ID can be found. Missing
 * package info, metadata or display cutout just leave the matching fields empty or unset.
 */
package com.google.android.gms.internal.consent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class ConsentRequestBuilder
{
    /**
     * Never null, because the factory substitutes a default-built instance when the parameters
     * carry none.
     */
    final ConsentDebugSettings debugSettings;
    final ConsentRequestParameters requestParams;
    final Activity activity;
    final ConsentRequestFactory factory;
    
    ConsentRequestBuilder(final ConsentRequestFactory factory, final Activity activity, final ConsentDebugSettings debugSettings, final ConsentRequestParameters requestParams, final ConsentPlaceholder placeholder) {
        this.factory = factory;
        this.activity = activity;
        this.debugSettings = debugSettings;
        this.requestParams = requestParams;
    }
    
    static ConsentRequest build(final ConsentRequestBuilder builder) throws ConsentException {
        final Application application = ConsentRequestFactory.getApplication(builder.factory);
        final ConsentRequest consentRequest = new ConsentRequest();
        String applicationId = builder.requestParams.getAdMobAppId();
        // An ID given in the parameters wins; the manifest meta-data is consulted only when that
        // ID is null or empty.
        if (TextUtils.isEmpty((CharSequence)applicationId)) {
            Bundle metaData = null;
            try {
                // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not
                // populated. A NameNotFoundException leaves metaData null and falls through to the
                // error below.
                metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128).metaData;
            }
            catch (PackageManager.NameNotFoundException ex) {}
            if (metaData != null) {
                applicationId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            }
            if (TextUtils.isEmpty((CharSequence)applicationId)) {
                // Fails with error code 3 and a message showing the expected manifest meta-data
                // entry; nothing further in the request is built.
                throw new ConsentException(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
        }
        consentRequest.applicationId = applicationId;
        // The stored debug identifier is sent only when requestParams.isTagForUnderAgeOfConsent() is false; the same flag
        // is sent as requestFlag below.
        if (!builder.requestParams.isTagForUnderAgeOfConsent()) {
            final String debugIdentifier = ConsentRequestFactory.getDebugSettings(builder.factory).a();
            if (debugIdentifier != null) {
                consentRequest.debugIdentifier = debugIdentifier;
            }
        }
        List debugFlags;
        // Debug flags are sent only for a test device. Geography 1 adds GEO_OVERRIDE_EEA, 2 adds
        // GEO_OVERRIDE_NON_EEA, and any other value adds neither; PREVIEWING_DEBUG_MESSAGES is
        // always appended. For example, geography 2 yields [GEO_OVERRIDE_NON_EEA,
        // PREVIEWING_DEBUG_MESSAGES].
        if (!builder.debugSettings.isTestDevice()) {
            debugFlags = Collections.emptyList();
        }
        else {
            final ArrayList<Object> flags = new ArrayList<Object>();
            final int debugGeography = builder.debugSettings.getDebugGeography();
            DebugFlag debugFlag;
            if (debugGeography != 1) {
                if (debugGeography == 2) {
                    debugFlag = DebugFlag.GEO_OVERRIDE_NON_EEA;
                    flags.add(debugFlag);
                }
            }
            else {
                debugFlag = DebugFlag.GEO_OVERRIDE_EEA;
                flags.add(debugFlag);
            }
            flags.add(DebugFlag.PREVIEWING_DEBUG_MESSAGES);
            debugFlags = flags;
        }
        consentRequest.debugFlags = debugFlags;
        consentRequest.consentState = ConsentRequestFactory.getConsentInfo(builder.factory).c();
        consentRequest.requestFlag = builder.requestParams.isTagForUnderAgeOfConsent();
        String language;
        // API 21 and up sends a BCP 47 tag such as en-US; older releases send Locale.toString,
        // such as en_US.
        if (Build.VERSION.SDK_INT >= 21) {
            language = Locale.getDefault().toLanguageTag();
        }
        else {
            language = Locale.getDefault().toString();
        }
        consentRequest.language = language;
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
        deviceInfo.model = Build.MODEL;
        deviceInfo.platformType = 2;
        consentRequest.deviceInfo = deviceInfo;
        final Configuration configuration = application.getResources().getConfiguration();
        application.getResources().getConfiguration();
        final ScreenInfo screenInfo = new ScreenInfo();
        // Width and height are in dp, taken from the configuration. Density comes from
        // DisplayMetrics, for example 2.0 where 1 dp is 2 px.
        screenInfo.widthDp = configuration.screenWidthDp;
        screenInfo.heightDp = configuration.screenHeightDp;
        screenInfo.density = application.getResources().getDisplayMetrics().density;
        List boundingRects;
        // Cutout rectangles are read only on API 28 and up, where DisplayCutout exists, and only
        // when an activity has a window whose decor view has root insets. Any null in that chain
        // yields an empty list.
        if (Build.VERSION.SDK_INT >= 28) {
            final Activity activity = builder.activity;
            final Window window = (activity == null) ? null : activity.getWindow();
            final View view = (window == null) ? null : window.getDecorView();
            final WindowInsets windowInsets = (view == null) ? null : view.getRootWindowInsets();
            final DisplayCutout displayCutout = (windowInsets == null) ? null : windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                displayCutout.getSafeInsetBottom();
                final ArrayList<BoundingRect> rects = new ArrayList<BoundingRect>();
                for (final Rect rect : displayCutout.getBoundingRects()) {
                    if (rect == null) {
                        continue;
                    }
                    final BoundingRect boundingRect = new BoundingRect();
                    // Edges are copied unchanged from each Rect, with no conversion to dp.
                    boundingRect.left = rect.left;
                    boundingRect.right = rect.right;
                    boundingRect.top = rect.top;
                    boundingRect.bottom = rect.bottom;
                    rects.add(boundingRect);
                }
                boundingRects = rects;
            }
            else {
                boundingRects = Collections.emptyList();
            }
        }
        else {
            boundingRects = Collections.emptyList();
        }
        screenInfo.boundingRects = boundingRects;
        consentRequest.screenInfo = screenInfo;
        final Context context = application;
        PackageInfo packageInfo = null;
        try {
            // A missing package leaves packageInfo null, so the version code is simply omitted
            // below.
            packageInfo = application.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException ex) {}
        final AppInfo appInfo = new AppInfo();
        appInfo.packageName = context.getPackageName();
        final CharSequence applicationLabel = application.getPackageManager().getApplicationLabel(application.getApplicationInfo());
        String appName;
        if (applicationLabel != null) {
            appName = applicationLabel.toString();
        }
        else {
            appName = null;
        }
        appInfo.appName = appName;
        if (packageInfo != null) {
            String versionCode;
            // API 28 and up uses getLongVersionCode, which includes the major version bits; older
            // releases widen the int versionCode, so 42 becomes "42" either way.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = Long.toString(packageInfo.getLongVersionCode());
            }
            else {
                versionCode = Long.toString(packageInfo.versionCode);
            }
            appInfo.versionCode = versionCode;
        }
        consentRequest.appInfo = appInfo;
        final SdkInfo sdkInfo = new SdkInfo();
        // A fixed SDK version string is reported with every request.
        sdkInfo.version = "2.1.0";
        consentRequest.sdkInfo = sdkInfo;
        return consentRequest;
    }
}
