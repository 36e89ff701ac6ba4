/*
 * Keeps a shared secret and access level for each device, and uses them both to ask a remote
 * device for access and to grant access to one. On the requesting side, getToken finds or builds a
 * DeviceAuthenticationRecord, running the handshake in getDeviceRecord against the remote
 * AuthDaemonExternal service when needed. It then signs an AuthToken with the secret and a fresh
 * nonce. On the granting side, authorize answers that handshake by checking each offered level,
 * storing a new random secret and returning it with a fingerprint; checkToken later recomputes the
 * token hash from the stored secret. The records map is the shared state: it is filled from
 * storage at construction, each change is copied to storage on a worker thread, and removals also
 * clear the nonce manager.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.AuthenticationFeatures;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.internal.feature.GuestAccountInfoProvider;
import com.amazon.whisperlink.platform.AccountInfoProvider;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.authentication.DeviceAuthenticationRecord;
import com.amazon.whisperlink.platform.feature.AmazonAccessLevel;
import com.amazon.whisperlink.service.AuthDaemonExternal;
import com.amazon.whisperlink.service.AuthParameters;
import com.amazon.whisperlink.service.AuthResult;
import com.amazon.whisperlink.service.AuthResultCode;
import com.amazon.whisperlink.service.AuthToken;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.ReturnAuthParameters;
import com.amazon.whisperlink.transport.AuthorizationException;
import com.amazon.whisperlink.transport.EncryptionException;
import com.amazon.whisperlink.transport.NonceException;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.util.AuthenticationUtil;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;

public class AuthenticationData {
    /**
     * Fixed HMAC key used for the guest level on both ends, so a guest hash ties together only the
     * two transport public keys and a nonce.
     */
    private static final String GUEST_ACCESS_SECRET = "GuestSecret";
    private static final String TAG = "AuthenticationData";
    /**
     * Static, so it is shared across all instances. It holds the uuids that have a token request
     * in progress, and its own monitor guards it for both the wait and the notifyAll.
     */
    protected static final Set<String> authenticatingDevices = new HashSet(4);
    /**
     * Keyed by device uuid. It is a concurrent map because records are read in checkToken and
     * written by token requests, authorize and revocation.
     */
    protected Map<String, DeviceAuthenticationRecord> records = new ConcurrentHashMap();
    private final NonceManager nonceManager;
    /**
     * Made once per instance and used only for the local device's own record, so internal routes
     * need no exchange over the network.
     */
    private final String internalRouteAuthSecret;

    public AuthenticationData(NonceManager nonceManager) {
        this.nonceManager = nonceManager;
        // Loading runs before the internal secret is assigned and does not read that field.
        loadRecordsFromDB();
        this.internalRouteAuthSecret = generateRandomSecret();
    }

    /**
     * Takes 16 random bytes from EncryptionUtil's generator; standard Base64 of 16 bytes gives 24
     * characters, two of them padding.
     */
    private String generateRandomSecret() {
        byte[] bytes = new byte[16];
        EncryptionUtil.randomGenerator.nextBytes(bytes);
        return EncryptionUtil.base64Encode(bytes);
    }

    /**
     * Client half of the handshake: it asks the remote device's auth daemon for access, proves
     * each level it can claim, and builds a record from the secret the daemon sends back. It
     * throws AuthorizationException when no secret comes back, a returned level hash differs, the
     * fingerprint differs, or the achieved level is below p_requestedLevel. The record is stored
     * before that last check, so a lower level is still kept for later requests.
     */
    private DeviceAuthenticationRecord getDeviceRecord(final Device p_device, String p_secret,
            int p_requestedLevel, boolean p_forceManualApproval) throws TException {
        // Old nonces for this device are dropped first, so the reply's nonce is checked only
        // against this handshake's state.
        this.nonceManager.removeNonces(p_device.uuid);
        long nonce = this.nonceManager.createNonce(p_device.uuid, false);
        // Fetched before connecting, because it supplies the household and account proofs sent out
        // and later checks the ones sent back.
        AccountInfoProvider accountInfoProvider = ((AuthenticationFeatures) PlatformCoreManager
                .getPlatformManager().getFeature(AuthenticationFeatures.class))
                .getAccountInfoProvider();
        ReturnAuthParameters returnAuthParameters = null;
        String localPublicKey;
        String remotePublicKey;
        Connection connectToAuthDaemon = null;
        try {
            connectToAuthDaemon = new Connection(p_device,
                    AuthDaemonExternalService.SERVICE_DESCRIPTION,
                    new AuthDaemonExternal.Client.Factory());
            AuthDaemonExternal.Iface serviceClient = (AuthDaemonExternal.Iface) connectToAuthDaemon
                    .connect();
            HashMap<String, String> levels = new HashMap<>(3);
            // The keys come from the transport this connection just opened, so they belong to this
            // session only.
            TWhisperLinkTransport transport = connectToAuthDaemon.getWhisperLinkTransport();
            remotePublicKey = transport.getRemotePublicKey();
            localPublicKey = transport.getLocalPublicKey();
            // Both keys must exist and differ, because they are mixed into every level hash and
            // bind each proof to this transport.
            if (StringUtil.isEmpty(localPublicKey) || StringUtil.isEmpty(remotePublicKey)
                    || localPublicKey.equals(remotePublicKey)) {
                throw new AuthorizationException("Unable to create unique SSL transport");
            }
            // Guest level (100)
            levels.put(Integer.toString(100), EncryptionUtil
                    .hmacEncrypt(new String[]{localPublicKey, remotePublicKey}, nonce,
                            GUEST_ACCESS_SECRET.getBytes("UTF-8")));
            // A null result means no household proof is available, and that level is simply not
            // offered; the account level below works the same way.
            String generateEncryptedHouseholdInfo = accountInfoProvider
                    .generateEncryptedHouseholdInfo(localPublicKey, remotePublicKey, nonce);
            if (generateEncryptedHouseholdInfo != null) {
                // Household level (1000)
                levels.put(Integer.toString(1000), generateEncryptedHouseholdInfo);
            }
            String generateEncryptedAccountInfo = accountInfoProvider
                    .generateEncryptedAccountInfo(localPublicKey, remotePublicKey, nonce);
            if (generateEncryptedAccountInfo != null) {
                // Account level (1337)
                levels.put(Integer.toString(1337), generateEncryptedAccountInfo);
            }
            if (levels.size() != 0) {
                AuthParameters authParameters = new AuthParameters(levels, nonce);
                // Passing the flag lets the remote daemon hold the request for a manual decision
                // when no offered level matches.
                authParameters.setUseManualApproval(p_forceManualApproval);
                returnAuthParameters = serviceClient
                        .authDevice(authParameters, WhisperLinkUtil.getLocalDevice(false));
            }
        } catch (Exception e) {
            // Any failure while connecting or calling, including the AuthorizationException from
            // the key check, leaves as a TException wrapping the cause. The finally block closes
            // the connection in every case.
            throw new TException(e);
        } finally {
            if (connectToAuthDaemon != null) {
                connectToAuthDaemon.close();
            }
        }
        // An empty ReturnAuthParameters, which authorize returns after a refused or timed-out
        // manual approval, lands here.
        if (returnAuthParameters == null || returnAuthParameters.secret == null) {
            Log.debug(TAG, "This device did not create shared secret with device: " +
                    WhisperLinkUtil.printDeviceUuid(p_device));
            throw new AuthorizationException("Not authorized for any private access");
        }
        long ccnonce = returnAuthParameters.cnonce;
        // The daemon's own nonce comes back as cnonce and is checked before any returned hash is
        // compared.
        this.nonceManager.checkNonce(p_device.uuid, false, ccnonce);
        // The achieved level is the highest verified entry. For example, returned keys 100 and
        // 1000 that both match give 1000.
        int actuallevel = 0;
        for (Map.Entry<String, String> entry : returnAuthParameters.levels.entrySet()) {
            String keyInt = entry.getKey();
            String returnedKey = entry.getValue();
            // A non-numeric key throws NumberFormatException out of this method, since this loop
            // lies outside the try above.
            switch (Integer.valueOf(keyInt)) {
                case 1337:
                    // Unlike the granting side, which skips a level it cannot verify, here any
                    // mismatch aborts the whole handshake.
                    if (accountInfoProvider
                            .sameAccount(returnedKey, localPublicKey, remotePublicKey,
                                    ccnonce)) {
                        if (actuallevel < 1337) {
                            actuallevel = 1337;
                        }
                    } else {
                        Log.error(TAG, "Secrets for Account level do not match! " +
                                "Possible hack attempt.");
                        throw new AuthorizationException("Illegal returned secret");
                    }
                    break;
                case 1000:
                    if (accountInfoProvider
                            .sameHousehold(returnedKey, localPublicKey, remotePublicKey,
                                    ccnonce)) {
                        if (actuallevel < 1000) {
                            actuallevel = 1000;
                        }
                    } else {
                        Log.error(TAG, "Secrets for Household level do not match! " +
                                "Possible hack attempt.");
                        throw new AuthorizationException("Illegal returned secret");
                    }
                    break;
                case 100:
                    try {
                        // The daemon hashed its remote key then its local key, which reads as
                        // local then remote from here, so the same order with cnonce must give the
                        // same string.
                        if (EncryptionUtil.hmacEncrypt(new String[]{localPublicKey,
                                        remotePublicKey},
                                ccnonce, GUEST_ACCESS_SECRET.getBytes("UTF-8")).equals
                                (returnedKey)) {
                            if (actuallevel < 100) {
                                actuallevel = 100;
                            }
                        } else {
                            Log.error(TAG, "Secrets for Guest level do not match! Possible" +
                                    " hack attempt.");
                            throw new AuthorizationException("Illegal returned secret");
                        }
                    } catch (UnsupportedEncodingException e2) {
                        throw new EncryptionException(e2);
                    }
                    break;
                // Unknown keys are logged and skipped and never raise the achieved level.
                default:
                    Log.warning(TAG, "Unknown account level ignored: " + keyInt);
            }
        }
        try {
            // The daemon hashed its remote uuid then its own uuid with the new secret, which reads
            // as local uuid then remote uuid from here, with the same cnonce.
            if (!EncryptionUtil.hmacEncrypt(new String[]{WhisperLinkUtil
                            .getLocalDeviceUUID(), p_device.uuid}, ccnonce,
                    returnAuthParameters.secret.getBytes("UTF-8")).equals
                    (returnAuthParameters.fingerprint)) {
                Log.error(TAG, "Invalid fingerprint on secret exchange with device: " +
                        WhisperLinkUtil.printDeviceUuid(p_device));
                throw new AuthorizationException("Invalid secret exchange");
            }
        } catch (UnsupportedEncodingException e3) {
            throw new EncryptionException(e3);
        }
        Log.debug(TAG, "Assigning shared secrets with device: " + p_device.uuid);
        // createdLocally is false because the secret came from the remote side; getToken later
        // passes this flag to createNonce.
        DeviceAuthenticationRecord newRecord = new DeviceAuthenticationRecord(
                returnAuthParameters.secret, actuallevel, false);
        // Stored even when the level check below fails. It replaces any older record and starts a
        // storage write.
        putRecord(p_device.uuid, newRecord);
        if (actuallevel < p_requestedLevel) {
            Log.debug(TAG,
                    "This device does not have high enough auth level with device " +
                            p_device.uuid);
            Log.info(TAG, "Attempted level " + p_requestedLevel + " vs. highest level " +
                    actuallevel);
            throw new AuthorizationException("Not authorized at requested level");
        }
        return newRecord;
    }

    /**
     * Makes no network round trip. The local device gets a record at level 1337 built from this
     * instance's internal secret, flagged as created locally.
     */
    private DeviceAuthenticationRecord getDeviceRecordForInternalRoute() {
        Device localDevice = WhisperLinkUtil.getLocalDevice(false);
        Log.debug(TAG, "getDeviceRecordForInternalRoute: " + localDevice.uuid);
        DeviceAuthenticationRecord deviceAuthenticationRecord = new DeviceAuthenticationRecord
                (this.internalRouteAuthSecret, 1337, true);
        putRecord(localDevice.uuid, deviceAuthenticationRecord);
        return deviceAuthenticationRecord;
    }

    /**
     * Shared by both public token methods; it returns an AuthToken whose hash the receiver
     * recomputes in checkToken. Services that need verification or service encryption are refused
     * before any lock or network work.
     */
    private AuthToken getToken(Description p_description, Device p_device, boolean
            p_forceManualApproval, String p_packageName, boolean p_forInternalRoute) throws TException {
        Description description = p_description;
        Device device = p_device;
        if (WhisperLinkUtil.serviceRequiresVerification(description)) {
            Log.info(TAG, "Verified connections are not supported in this version, failing " +
                    "authentication.");
            throw new AuthorizationException("Cannot create VALIDATED token in this version.");
        } else if (WhisperLinkUtil.serviceRequiresEncryption(description)) {
            Log.info(TAG, "Service level encryption is not supported in this version, failing " +
                    "authentication.");
            throw new AuthorizationException("Cannot create SERVICE_ENCRYPTION token in this " +
                    "version.");
        } else {
            // requestedLevel is the lowest level the description accepts. verifiedData, when not
            // empty, is signed into the token.
            int requestedLevel = WhisperLinkUtil.getLowestAuthenticationLevel(description);
            String verifiedData = WhisperLinkUtil.buildVerificationData(description);
            // Only one authentication per device at a time; others wait up to 40 seconds.
            synchronized (authenticatingDevices) {
                long start = System.currentTimeMillis();
                boolean continuing = true;
                // The loop checks again after each wake-up, because notifyAll wakes every waiter
                // and only one of them can claim the uuid. The elapsed time is tested only after a
                // wake-up.
                while (continuing) {
                    if (authenticatingDevices.contains(device.uuid)) {
                        try {
                            authenticatingDevices.wait();
                        } catch (InterruptedException e) {
                        }
                        if (System.currentTimeMillis() - start > 40000) {
                            throw new AuthorizationException("Timed out waiting for authorize");
                        }
                    } else {
                        // This claim pairs with the removal in the finally block. Everything in
                        // between runs inside that try, so the claim is released on both return
                        // and exception.
                        authenticatingDevices.add(device.uuid);
                        continuing = false;
                    }
                }
            }
            try {
                DeviceAuthenticationRecord record = (DeviceAuthenticationRecord) this.records
                        .get(device.uuid);
                String secret = null;
                int currentLevel = 0;
                if (record != null) {
                    secret = record.secret;
                    currentLevel = record.highestLevel;
                }
                // A new handshake runs when there is no record, no secret or too low a level. For
                // example, a stored level 100 record and a service whose lowest level is 1000
                // force a fresh handshake, while a stored 1337 record is reused.
                if (record == null || secret == null || currentLevel < requestedLevel) {
                    record = p_forInternalRoute ? getDeviceRecordForInternalRoute() :
                            getDeviceRecord(device, secret, requestedLevel, p_forceManualApproval);
                    Log.debug(TAG, "Assigning shared secrets with device: " + device.uuid);
                    secret = record.secret;
                }
                // The nonce side follows the record's createdLocally flag, which checkToken
                // mirrors on the receiving end.
                long nonce = this.nonceManager.createNonce(device.uuid, record.createdLocally);
                try {
                    // A plain token hashes (local uuid, target uuid), which the receiver
                    // recomputes as (sender uuid, its own uuid).
                    if (StringUtil.isEmpty(verifiedData)) {
                        return new AuthToken(EncryptionUtil.hmacEncrypt(new String[]{WhisperLinkUtil
                                .getLocalDeviceUUID(), device.uuid}, nonce, secret.getBytes("UTF-8"
                        )), nonce);
                    } else if (PlatformManager.getPlatformManager().isFeatureSupported
                            (AmazonAccessLevel.class)) {
                        // Verified data is signed only when the calling package passes the
                        // isAmazonApplication check of the AmazonAccessLevel feature. Otherwise
                        // the request fails instead of falling back to a plain token.
                        if (((AmazonAccessLevel) PlatformManager.getPlatformManager().getFeature
                                (AmazonAccessLevel.class)).isAmazonApplication(p_packageName)) {
                            // Both the data and its length as a decimal string are hashed; for
                            // example, data "sid:abc" adds "7". The data also travels in the
                            // token, so the receiver can recompute the same four-part hash.
                            AuthToken verifiedToken = new AuthToken(EncryptionUtil.hmacEncrypt
                                    (new String[]{WhisperLinkUtil.getLocalDeviceUUID(),
                                            device.uuid, verifiedData, Integer.toString
                                            (verifiedData.length())}, nonce, secret.getBytes
                                            ("UTF-8")), nonce);
                            verifiedToken.setVerifiedData(verifiedData);
                            return verifiedToken;
                        }
                        // Reached when the feature exists but the package fails its check.
                        throw new AuthorizationException("Not an Amazon Signed App: " +
                                p_packageName);
                    } else {
                        throw new AuthorizationException("Amazon Access Level not Supported");
                    }
                } catch (UnsupportedEncodingException e2) {
                    throw new EncryptionException((Exception) e2);
                }
            } finally {
                synchronized (authenticatingDevices) {
                    // A missing uuid here is only logged. notifyAll then wakes all waiters,
                    // including those waiting on other devices, and each one checks its own uuid
                    // again.
                    if (!authenticatingDevices.remove(device.uuid)) {
                        Log.error(TAG, "Synchronization error in authenticate device!");
                    }
                    authenticatingDevices.notifyAll();
                }
            }
        }
    }

    /**
     * Accepts exactly 0, 100, 1000 and 1337. For example, 500 fails and makes
     * createTrustedAuthRecord throw.
     */
    private boolean isValidAuthLevel(int p_authLevel) {
        return p_authLevel == 0 || p_authLevel == 100 || p_authLevel == 1000 || p_authLevel ==
                1337;
    }

    private void loadRecordsFromDB() {
        PlatformCoreManager core = PlatformCoreManager.getPlatformManager();
        // With no platform the map stays empty, so every device must go through a handshake.
        if (core != null) {
            Map myRecords = ((AuthenticationFeatures) core
                    .getFeature(AuthenticationFeatures.class))
                    .getAuthDataStorageProvider().getAllEntries();
            Log.debug(TAG, "Loading " + myRecords.size() + " device authentication records from " +
                    "disk");
            // Stored entries are copied in as they are; the raw Map type means their types are not
            // checked here.
            this.records.putAll(myRecords);
            return;
        }
        Log.warning(TAG, "No platform, cannot read a database.");
    }

    /**
     * Splits "key:value" pairs on commas; for example, "sid:abc,aa:1" gives {aa=1, sid=abc}.
     * Character code 58 is the colon. A piece without a colon, or starting with one, is dropped.
     * Only the first colon splits, so later colons stay in the value, and a repeated key keeps its
     * last value. The TreeMap returns keys in sorted order, so checkToken visits the tags
     * alphabetically.
     */
    private Map<String, String> parseVerifiedData(String p_verifiedData) {
        String[] keyValue = p_verifiedData.split(",");
        Map<String, String> map = new TreeMap();
        for (String tmp : keyValue) {
            int index = tmp.indexOf(58);
            if (index > 0) {
                map.put(tmp.substring(0, index), tmp.substring(index + 1));
            }
        }
        return map;
    }

    private boolean putRecord(String uuid, final DeviceAuthenticationRecord record) {
        // A put that finds an earlier record for the uuid counts as replaced. That chooses between
        // replaceRecord and addRecord in storage.
        boolean replaced = this.records.put(uuid, record) != null;
        // The in-memory map changes at once, while storage is written later on a worker. A failed
        // write is only logged, so the map can differ from storage until the next load.
        ThreadUtils.runInWorker(replaced ? new Runnable() {
            public void run() {
                if (!PlatformCoreManager.getPlatformManager().getFeature
                        (AuthenticationFeatures.class).getAuthDataStorageProvider()
                        .replaceRecord(uuid, record)) {
                    Log.debug(AuthenticationData.TAG, "Error trying to replace " +
                            "DeviceAuthenticationRecord in db for " + uuid);
                }
            }
        } : new Runnable() {
            public void run() {
                if (!PlatformCoreManager.getPlatformManager().getFeature
                        (AuthenticationFeatures.class).getAuthDataStorageProvider().addRecord
                        (uuid, record)) {
                    Log.debug(AuthenticationData.TAG, "Error trying to write " +
                            "DeviceAuthenticationRecord to db for " + uuid);
                }
            }
        });
        // True when an older record was replaced; the callers here ignore it.
        return replaced;
    }

    /**
     * Nonces are dropped even when no record existed, while storage is touched only when one did.
     */
    private boolean removeRecord(String uuid) {
        boolean result = this.records.remove(uuid) != null;
        if (result) {
            removeRecordFromDB(uuid);
        }
        this.nonceManager.removeNonces(uuid);
        return result;
    }

    private void removeRecordFromDB(final String uuid) {
        ThreadUtils.runInWorker(new Runnable() {
            public void run() {
                if (!PlatformCoreManager.getPlatformManager().getFeature
                        (AuthenticationFeatures.class).getAuthDataStorageProvider().removeRecord
                        (uuid)) {
                    Log.debug(AuthenticationData.TAG, "Error trying to remove " +
                            "DeviceAuthenticationRecord in db for " + uuid);
                }
            }
        });
    }

    /**
     * Server half of the handshake that getDeviceRecord starts on the other device. It checks each
     * offered level against the transport keys and the caller's nonce, and answers each verified
     * level with its own proof under a new nonce. It then stores a fresh random secret at the
     * highest verified level and returns that secret with a fingerprint over both uuids.
     */
    public ReturnAuthParameters authorize(AuthParameters p_params, Device p_device, long p_timeout,
            TWhisperLinkTransport p_transport) throws AuthorizationException, EncryptionException {
        Log.debug(TAG, "Authorization request from  :" + WhisperLinkUtil.printDeviceUuid(p_device) +
                ": channel :" + p_transport.getChannel());
        // A new request always replaces any earlier record; removing it also clears that device's
        // nonces before a new one is created.
        if ((DeviceAuthenticationRecord) this.records.get(p_device.uuid) != null) {
            Log.error(TAG, "Already Authenticated with that device! (removing old record)");
            removeRecord(p_device.uuid);
        }
        AccountInfoProvider accountInfoProvider = null;
        // Looked up only when levels are offered. With none, the loop below never runs, so the
        // null is never read.
        if (p_params.levels.size() != 0) {
            accountInfoProvider = PlatformCoreManager.getPlatformManager()
                    .getFeature(AuthenticationFeatures.class).getAccountInfoProvider();
        }
        // This nonce is sent back in the reply and signs all the returned proofs; the caller
        // checks it against its own nonce state.
        long nonce = this.nonceManager.createNonce(p_device.uuid, true);
        String localPublicKey = p_transport.getLocalPublicKey();
        String remotePublicKey = p_transport.getRemotePublicKey();
        if (StringUtil.isEmpty(localPublicKey) || StringUtil.isEmpty(remotePublicKey)
                || localPublicKey.equals(remotePublicKey)) {
            throw new AuthorizationException("Unable to create unique SSL transport");
        }
        Map<String, String> levels = new HashMap<>(p_params.levels.size());
        long remoteNonce = p_params.nonce;
        // The caller's nonce is checked before any level hash is compared, and a NonceException
        // here ends the request.
        this.nonceManager.checkNonce(p_device.uuid, true, remoteNonce);
        int highestLevel = 0;
        GuestAccountInfoProvider guestProvider = null;
        if (PlatformManager.getPlatformManager().isFeatureSupported(GuestAccountInfoProvider.class)) {
            guestProvider = PlatformManager.getPlatformManager()
                    .getFeature(GuestAccountInfoProvider.class);
        }
        boolean authorized = false;
        for (Map.Entry<String, String> entry : p_params.levels.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // As on the client side, a non-numeric key throws NumberFormatException. Each continue
            // skips only that level, so an unverified level is left out of the reply instead of
            // failing the request.
            switch (Integer.valueOf(key)) {
                case 100:
                    // Guest level: only for private connections or devices with guest privileges
                    if (guestProvider == null) {
                        continue;
                    }
                    try {
                        // Without a private connection or guest privileges, the guest proof is not
                        // even compared.
                        if (!guestProvider.connectedPrivately(p_transport.getChannel(), p_device)
                                && !guestProvider.hasGuestPrivileges(p_device)) {
                            continue;
                        }
                        // The caller hashed (local, remote) from its side, so here it is (remote,
                        // local) with the caller's nonce; the reply keeps that order but uses this
                        // side's nonce.
                        if (!EncryptionUtil.hmacEncrypt(new String[]{remotePublicKey, localPublicKey},
                                remoteNonce, GUEST_ACCESS_SECRET.getBytes("UTF-8")).equals(value)) {
                            continue;
                        }
                        levels.put(key, EncryptionUtil.hmacEncrypt(
                                new String[]{remotePublicKey, localPublicKey}, nonce,
                                GUEST_ACCESS_SECRET.getBytes("UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        throw new EncryptionException(e);
                    }
                    if (highestLevel < 100) {
                        highestLevel = 100;
                    }
                    authorized = true;
                    break;
                case 1000:
                    // Household level
                    try {
                        // Provider checks take the keys as (remote, local), mirroring the caller's
                        // (local, remote).
                        if (!accountInfoProvider.sameHousehold(value, remotePublicKey,
                                localPublicKey, remoteNonce)) {
                            continue;
                        }
                        levels.put(key, accountInfoProvider.generateEncryptedHouseholdInfo(
                                remotePublicKey, localPublicKey, nonce));
                    } catch (TException e) {
                        throw new AuthorizationException(e);
                    }
                    if (highestLevel < 1000) {
                        highestLevel = 1000;
                    }
                    authorized = true;
                    break;
                case 1337:
                    // Account level
                    try {
                        if (!accountInfoProvider.sameAccount(value, remotePublicKey,
                                localPublicKey, remoteNonce)) {
                            continue;
                        }
                        String accountInfo = accountInfoProvider.generateEncryptedAccountInfo(
                                remotePublicKey, localPublicKey, nonce);
                        if (accountInfo == null) {
                            // The catch below wraps this into AuthorizationException, so the whole
                            // request fails instead of returning an account level without its
                            // proof.
                            throw new TException("Amazon Account became null after validating keys similar");
                        }
                        levels.put(key, accountInfo);
                    } catch (TException e) {
                        throw new AuthorizationException(e);
                    }
                    if (highestLevel < 1337) {
                        highestLevel = 1337;
                    }
                    authorized = true;
                    break;
                default:
                    Log.warning(TAG, "Unknown account level ignored: " + key);
            }
        }
        // Manual approval runs only when nothing was verified and the caller both set and enabled
        // the flag.
        if (!authorized && p_params.isSetUseManualApproval() && p_params.isUseManualApproval()) {
            if (guestProvider != null) {
                guestProvider.addNewRequest(p_device);
                Log.debug(TAG, "No authorization found, waiting for manual acceptance");
                // A zero or negative timeout skips the wait. On acceptance, authorize runs again
                // with timeout 0, so a second pass that still verifies nothing returns at once
                // instead of waiting again.
                if (p_timeout > 0L && guestProvider.listenForRequest(p_device, p_timeout)) {
                    return authorize(p_params, p_device, 0L, p_transport);
                }
            }
            // The empty reply has no secret, which getDeviceRecord on the caller turns into
            // AuthorizationException. No record is stored on this path.
            return new ReturnAuthParameters();
        }
        // Also reached when nothing was verified and no manual approval was asked for. For
        // example, an offer of only level 100 with no guest provider still stores a level 0 record
        // and returns a secret.
        String secret = generateRandomSecret();
        // createdLocally is true because this side made the secret, the opposite of the flag the
        // caller stores.
        putRecord(p_device.uuid, new DeviceAuthenticationRecord(secret, highestLevel, true));
        try {
            // The fingerprint covers (caller uuid, local uuid) with this nonce, which is what
            // getDeviceRecord recomputes from its side.
            return new ReturnAuthParameters(levels, nonce, secret,
                    EncryptionUtil.hmacEncrypt(new String[]{p_device.uuid,
                            WhisperLinkUtil.getLocalDeviceUUID()}, nonce, secret.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new EncryptionException(e);
        }
    }

    /**
     * Checks, in order, the service description, the stored record and its level, any
     * verified-data tags, the token hash, the signed-app match and the nonce, and the first
     * failure decides the result code. Only a hash mismatch also deletes the record. On success
     * the result carries the record's highest level.
     */
    public AuthResult checkToken(AuthToken p_token, String p_sid, String p_deviceUuid, int
            p_authLevel) throws WPTException, EncryptionException {
        DeviceAuthenticationRecord deviceAuthenticationRecord = (DeviceAuthenticationRecord)
                this.records.get(p_deviceUuid);
        Description description = WhisperLinkUtil.quickDescriptionLookup(new DescriptionFilter
                (p_sid, WhisperLinkUtil.getLocalDevice(false)));
        // A non-null result from the description check ends the call before the record is
        // examined.
        AuthResult result = AuthenticationUtil.checkServiceDescription(description, p_authLevel);
        if (result != null) {
            return result;
        }
        if (deviceAuthenticationRecord == null) {
            Log.debug(TAG, "Can't find auth record for uuid=" + p_deviceUuid);
            return new AuthResult(AuthResultCode.NO_AUTHORIZATION_RECORD, 0);
        }
        Log.debug(TAG, "Found record for uuid=" + p_deviceUuid + ", createdLocally=" +
                deviceAuthenticationRecord.createdLocally);
        String secret = deviceAuthenticationRecord.secret;
        int highestLevel = deviceAuthenticationRecord.highestLevel;
        Log.debug(TAG, "checkToken: " + highestLevel);
        if (secret == null) {
            return new AuthResult(AuthResultCode.NO_AUTHORIZATION_RECORD, 0);
        }
        Integer requested = Integer.valueOf(highestLevel);
        // For example, a record at 100 against a service whose lowest level is 1000 gives
        // NOT_AUTHORIZED carrying 100.
        if (requested.intValue() < WhisperLinkUtil.getLowestAuthenticationLevel(description)
                .intValue()) {
            Log.info(TAG, "Current access level " + requested + " less than requested level " +
                    WhisperLinkUtil.getLowestAuthenticationLevel(description));
            return new AuthResult(AuthResultCode.NOT_AUTHORIZED, requested);
        }
        boolean presentedASA = false;
        try {
            // Tags come in sorted key order from parseVerifiedData, so "aa" is checked before
            // "sid". Any failing tag returns before the hash is compared.
            if (p_token.isSetVerifiedData() && !StringUtil.isEmpty(p_token.getVerifiedData())) {
                String verifiedData = p_token.getVerifiedData();
                Iterator<Map.Entry<String, String>> iterator = parseVerifiedData(verifiedData)
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    if ("sid".equals(key)) {
                        // The sid in the signed data must name the service being opened, so data
                        // signed for another service is refused.
                        if (!description.sid.equals(entry.getValue())) {
                            Log.error(TAG, "Requested SID does not match the fingerprinted " +
                                    "SID!");
                            return new AuthResult(AuthResultCode.NOT_AUTHORIZED, 0);
                        }
                    } else if ("aa".equals(key)) {
                        PlatformCoreManager core = PlatformCoreManager.getPlatformManager();
                        if (!core.isFeatureSupported(AmazonAccessLevel.class)) {
                            return new AuthResult(AuthResultCode.NOT_AUTHORIZED, 0);
                        }
                        String packageName = null;
                        try {
                            // A TException is only logged here and leaves packageName null, which
                            // the next check rejects.
                            packageName = core.getRegistrar().getAppId(description.getSid());
                        } catch (TException e) {
                            Log.error(TAG, "Can't get package name, message=" + e.getMessage
                                    ());
                        }
                        if (packageName == null || !((AmazonAccessLevel) core.getFeature
                                (AmazonAccessLevel.class)).isAmazonApplication(packageName)) {
                            Log.error(TAG, "Unable to prove package is an Amazon signed app: "
                                    + packageName);
                            return new AuthResult(AuthResultCode.NOT_AUTHORIZED, 0);
                        }
                        presentedASA = true;
                    } else if ("ss".equals(key)) {
                        Log.error(TAG, "Service Signing unsupported in this version, failing " +
                                "authentication.");
                        return new AuthResult(AuthResultCode.NOT_AUTHORIZED, 0);
                    } else if (key.startsWith("req-")) {
                        Log.error(TAG, "Unknown required tag in verified data, failing " +
                                "authentication.");
                        return new AuthResult(AuthResultCode.NOT_AUTHORIZED, 0);
                    } else {
                        Log.error(TAG, "Unknown tag in verified header data, ignoring the " +
                                "data");
                    }
                }
                // Recomputes the four-part hash from getToken, for example data "sid:abc" with
                // "7". A mismatch revokes the record, so the sender must run the handshake again.
                if (!EncryptionUtil.hmacEncrypt(new String[]{p_deviceUuid, WhisperLinkUtil
                                .getLocalDeviceUUID(), verifiedData, Integer.toString
                                (verifiedData.length())},
                        p_token.nonce, secret.getBytes("UTF-8")).equals(p_token.hashedSecret)) {
                    revokeToken(p_deviceUuid);
                    Log.error(TAG, "Hashed secrets do not match for validated data, rejecting " +
                            "token! (data)" + verifiedData + Integer.toString(verifiedData
                            .length()));
                    return new AuthResult(AuthResultCode.INVALID_AUTHORIZATION_RECORD, 0);
                }
            } else {
                if (!EncryptionUtil.hmacEncrypt(new String[]{p_deviceUuid, WhisperLinkUtil
                                .getLocalDeviceUUID()},
                        p_token.nonce, secret.getBytes("UTF-8")).equals(p_token.hashedSecret)) {
                    revokeToken(p_deviceUuid);
                    Log.error(TAG, "Hashed secrets do not match, rejecting token!");
                    return new AuthResult(AuthResultCode.INVALID_AUTHORIZATION_RECORD, 0);
                }
            }
        } catch (UnsupportedEncodingException e2) {
            throw new EncryptionException((Exception) e2);
        }
        // The two must match both ways: a service that requires signing needs the "aa" tag, and an
        // "aa" tag for a service that does not require it also fails.
        boolean serviceRequiresASA = WhisperLinkUtil.serviceRequiresAmazonSigning(description);
        if (serviceRequiresASA != presentedASA) {
            Log.error(TAG, "Expected both local (" + serviceRequiresASA + ") and remote (" +
                    presentedASA + ") service to be an Amazon Signed App, failing " +
                    "authentication.");
            return new AuthResult(AuthResultCode.NOT_AUTHORIZED, 0);
        }
        try {
            // For the local device both directions share one record, so the nonce side is flipped.
            boolean myCreatedLocally = deviceAuthenticationRecord.createdLocally;
            if (WhisperLinkUtil.isLocalDevice(p_deviceUuid)) {
                myCreatedLocally = !myCreatedLocally;
            }
            // The nonce is checked last, only after every other test has passed.
            this.nonceManager.checkNonce(p_deviceUuid, myCreatedLocally, p_token.nonce);
        } catch (NonceException e3) {
            Log.error(TAG, "Invalid Nonce", e3);
            return new AuthResult(AuthResultCode.INVALID_NONCE, 0);
        }
        // The level returned is the record's highest level, not the service's lowest level.
        return new AuthResult(AuthResultCode.SUCCESS, requested);
    }

    /**
     * Stores a record for a remote device without any handshake, using a random secret made here.
     * The local device is refused with a log entry and gets no record; a null device or uuid and
     * an invalid level throw IllegalArgumentException.
     */
    public void createTrustedAuthRecord(int p_authLevel, Device p_device) {
        if (p_device == null || p_device.uuid == null) {
            throw new IllegalArgumentException("Device/UUID cannot be null :" + WhisperLinkUtil
                    .printDeviceUuid(p_device));
        } else if (isValidAuthLevel(p_authLevel)) {
            // The uuid is compared only when a local device is known.
            if (WhisperLinkUtil.getLocalDevice(false) != null && WhisperLinkUtil
                    .getLocalDevice(false).uuid.equals(p_device.uuid)) {
                Log.error(TAG, "Cannot add a trusted record for the local device: " +
                        WhisperLinkUtil.printDeviceUuid(p_device));
                return;
            }
            Log.debug(TAG, "Force assigning shared secrets with device: " + p_device.uuid + ": " +
                    "at auth level :" + p_authLevel);
            putRecord(p_device.uuid, new DeviceAuthenticationRecord(generateRandomSecret(),
                    p_authLevel, true));
        } else {
            throw new IllegalArgumentException("Invalid Auth Level :" + p_authLevel);
        }
    }

    /**
     * The map built here is a separate copy, so callers may change it without affecting records.
     */
    public Map<String, Integer> getCurrentLevels() {
        Map<String, Integer> results;
        synchronized (this) {
            results = new HashMap(this.records.size());
            for (Map.Entry<String, DeviceAuthenticationRecord> e : this.records.entrySet()) {
                results.put(e.getKey(), ((DeviceAuthenticationRecord) e.getValue()).highestLevel);
            }
        }
        return results;
    }

    /**
     * The normal outgoing route, where a missing or too-low record starts the network handshake
     * with p_target.
     */
    public AuthToken getTokenForDevice(Description p_description, Device p_target, boolean
            p_forceManualApproval, String p_packageName) throws TException {
        return getToken(p_description, p_target, p_forceManualApproval, p_packageName, false);
    }

    /**
     * Targets the local device, so getToken builds a record from the internal secret instead of
     * connecting.
     */
    public AuthToken getTokenForInternalRoute(Description p_description, String p_packageName)
            throws TException {
        Log.debug(TAG, "getTokenForInternalRoute:" + p_description + ":" + p_packageName);
        return getToken(p_description, WhisperLinkUtil.getLocalDevice(false), false, p_packageName,
                true);
    }

    /**
     * Removes every record at or above p_floorLevel and returns how many were removed. For
     * example, floor 1000 removes the 1000 and 1337 records and keeps those at 100 and 0. Removal
     * goes through the iterator, which the concurrent map supports during iteration.
     */
    public int revokeAll(int p_floorLevel) {
        int counter = 0;
        Iterator<Map.Entry<String, DeviceAuthenticationRecord>> iterator = this.records.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DeviceAuthenticationRecord> record = iterator.next();
            // Each removal clears the device's storage entry and nonces, as removeRecord does.
            if (record.getValue().highestLevel >= p_floorLevel) {
                String deviceUuid = record.getKey();
                removeRecordFromDB(deviceUuid);
                this.nonceManager.removeNonces(deviceUuid);
                iterator.remove();
                counter++;
            }
        }
        return counter;
    }

    /**
     * Returns whether a record existed; the device's nonces are cleared either way.
     */
    public boolean revokeToken(String p_deviceUuid) {
        return removeRecord(p_deviceUuid);
    }
}
