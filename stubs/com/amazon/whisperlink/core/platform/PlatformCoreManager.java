// Stand-in of the WhisperLink host/platform (not served): the platform the host sets up
// (PlatformManager.setPlatformManager): the local device, the host app's id, the services registered
// on this device and the features. It starts with the features the auth daemons need: an
// AuthenticationFeatures that keeps records in memory and knows no account or household, and a
// GuestAccountInfoProvider for a host that serves on loopback only, where every connection counts as
// private and no manual approval is ever given.
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.internal.feature.GuestAccountInfoProvider;
import com.amazon.whisperlink.platform.AccountInfoProvider;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.authentication.DeviceAuthenticationRecord;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;

public class PlatformCoreManager extends PlatformManager {
    private final Device localDevice;
    private final String appId;
    private final Map<String, Description> services = new ConcurrentHashMap<>();
    private final Map<String, String> serviceAppIds = new ConcurrentHashMap<>();

    /** Which app registered a service. */
    public interface Registrar {
        String getAppId(String sid) throws TException;
    }

    public PlatformCoreManager(Device localDevice, String appId) {
        this.localDevice = localDevice;
        this.appId = appId;
        final Map<String, DeviceAuthenticationRecord> store = new ConcurrentHashMap<>();
        final AuthenticationFeatures.AuthDataStorageProvider storage =
                new AuthenticationFeatures.AuthDataStorageProvider() {
            public Map<String, DeviceAuthenticationRecord> getAllEntries() {
                return new HashMap<>(store);
            }

            public boolean addRecord(String uuid, DeviceAuthenticationRecord record) {
                return store.putIfAbsent(uuid, record) == null;
            }

            public boolean replaceRecord(String uuid, DeviceAuthenticationRecord record) {
                return store.replace(uuid, record) != null;
            }

            public boolean removeRecord(String uuid) {
                return store.remove(uuid) != null;
            }
        };
        final AccountInfoProvider noAccount = new AccountInfoProvider() {
            public String generateEncryptedHouseholdInfo(String localKey, String remoteKey, long nonce) {
                return null;
            }

            public String generateEncryptedAccountInfo(String localKey, String remoteKey, long nonce) {
                return null;
            }

            public boolean sameHousehold(String info, String localKey, String remoteKey, long nonce) {
                return false;
            }

            public boolean sameAccount(String info, String localKey, String remoteKey, long nonce) {
                return false;
            }
        };
        putFeature(AuthenticationFeatures.class, new AuthenticationFeatures() {
            public AccountInfoProvider getAccountInfoProvider() {
                return noAccount;
            }

            public AuthDataStorageProvider getAuthDataStorageProvider() {
                return storage;
            }
        });
        putFeature(GuestAccountInfoProvider.class, new GuestAccountInfoProvider() {
            public boolean connectedPrivately(String channel, Device device) {
                return true;
            }

            public boolean hasGuestPrivileges(Device device) {
                return false;
            }

            public void addNewRequest(Device device) {
            }

            public boolean listenForRequest(Device device, long timeoutMs) {
                return false;
            }
        });
    }

    public static PlatformCoreManager getPlatformManager() {
        PlatformManager manager = PlatformManager.getPlatformManager();
        return manager instanceof PlatformCoreManager ? (PlatformCoreManager) manager : null;
    }

    public static PlatformCoreManager getPlatform() {
        return getPlatformManager();
    }

    public String getAppId() {
        return this.appId;
    }

    public Device getLocalDevice() {
        return this.localDevice;
    }

    public Registrar getRegistrar() {
        return new Registrar() {
            public String getAppId(String sid) {
                return serviceAppIds.get(sid);
            }
        };
    }

    public void registerService(Description description, String appId) {
        this.services.put(description.sid, description);
        this.serviceAppIds.put(description.sid, appId);
    }

    public Description getService(String sid) {
        return this.services.get(sid);
    }
}
