// Stand-in of the WhisperLink host/platform (not served): proofs of a shared household or account,
// bound to both public keys and a nonce.
package com.amazon.whisperlink.platform;

import org.apache.thrift.TException;

public interface AccountInfoProvider {
    String generateEncryptedHouseholdInfo(String localKey, String remoteKey, long nonce) throws TException;

    String generateEncryptedAccountInfo(String localKey, String remoteKey, long nonce) throws TException;

    boolean sameHousehold(String info, String localKey, String remoteKey, long nonce) throws TException;

    boolean sameAccount(String info, String localKey, String remoteKey, long nonce) throws TException;
}
