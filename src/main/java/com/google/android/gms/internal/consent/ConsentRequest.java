/*
 * Mutable bag of fields with no logic; consentState is what ConsentFormLoader copies into the
 * stored answer.
 */
package com.google.android.gms.internal.consent;

import java.util.List;

/**
 * What a consent request sends; filled by ConsentRequestBuilder.
 */
final class ConsentRequest {
    String applicationId;
    String debugIdentifier;
    List<DebugFlag> debugFlags;
    ConsentStore consentState;
    boolean requestFlag;
    String language;
    DeviceInfo deviceInfo;
    ScreenInfo screenInfo;
    AppInfo appInfo;
    SdkInfo sdkInfo;
}
