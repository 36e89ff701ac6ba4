// Stand-in of the WhisperLink host/platform (not served): the platform feature that holds the
// account/household provider and the store of device authentication records.
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.platform.AccountInfoProvider;
import com.amazon.whisperlink.platform.authentication.DeviceAuthenticationRecord;

import java.util.Map;

public interface AuthenticationFeatures {
    AccountInfoProvider getAccountInfoProvider();

    AuthDataStorageProvider getAuthDataStorageProvider();

    /** Records by device uuid; add fails for a known uuid, replace and remove for an unknown one. */
    interface AuthDataStorageProvider {
        Map<String, DeviceAuthenticationRecord> getAllEntries();

        boolean addRecord(String uuid, DeviceAuthenticationRecord record);

        boolean replaceRecord(String uuid, DeviceAuthenticationRecord record);

        boolean removeRecord(String uuid);
    }
}
