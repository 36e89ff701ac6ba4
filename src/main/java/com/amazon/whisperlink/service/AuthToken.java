/*
 * Holds an authorization token made of three optional Thrift fields (a hashed secret, a nonce and
 * verified data) and reads and writes it as a struct. The two strings count as set when non-null,
 * while the primitive nonce needs a separate flag in __isset_vector that setNonce, the
 * two-argument constructor and read turn on. Equality, hashing and ordering all work from these
 * presence rules, and write always emits the nonce but only those strings that are present.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class AuthToken implements Serializable {
    private static final int __NONCE_ISSET_ID = 0;
    /**
     * One presence flag per primitive field; index 0, named by __NONCE_ISSET_ID, tracks the nonce.
     */
    private boolean[] __isset_vector = new boolean[1];
    public String hashedSecret;
    public long nonce;
    public String verifiedData;
    /**
     * Field ids 1 to 3, with Thrift type codes 11 for string and 10 for a 64-bit integer; read
     * expects the same codes.
     */
    private static final TField HASHED_SECRET_FIELD_DESC = new TField("hashedSecret", (byte)11, (short)1);
    private static final TField NONCE_FIELD_DESC = new TField("nonce", (byte)10, (short)2);
    private static final TField VERIFIED_DATA_FIELD_DESC = new TField("verifiedData", (byte)11, (short)3);

    public AuthToken() {
    }

    public AuthToken(String hashedSecret, long nonce) {
        this();
        this.hashedSecret = hashedSecret;
        this.nonce = nonce;
        this.__isset_vector[0] = true;
    }

    /**
     * Copies the presence flags and all three fields. The strings are shared references, which is
     * enough because String is immutable.
     */
    public AuthToken(AuthToken other) {
        boolean[] __this__isset_vector = other.__isset_vector;
        System.arraycopy(__this__isset_vector, 0, this.__isset_vector, 0, __this__isset_vector.length);
        if(null != other.hashedSecret) {
            this.hashedSecret = other.hashedSecret;
        }

        this.nonce = other.nonce;
        if(null != other.verifiedData) {
            this.verifiedData = other.verifiedData;
        }

    }

    public AuthToken deepCopy() {
        return new AuthToken(this);
    }

    /**
     * Returns the token to its freshly constructed state: both strings null, nonce 0 and its flag
     * off.
     */
    public void clear() {
        this.hashedSecret = null;
        this.setNonceIsSet(false);
        this.nonce = 0L;
        this.verifiedData = null;
    }

    public String getHashedSecret() {
        return this.hashedSecret;
    }

    public void setHashedSecret(String hashedSecret) {
        this.hashedSecret = hashedSecret;
    }

    public void unsetHashedSecret() {
        this.hashedSecret = null;
    }

    public boolean isSetHashedSecret() {
        return null != this.hashedSecret;
    }

    /**
     * Passing true changes nothing, because a string's presence is just its non-null value; only
     * false has an effect, and it clears the field.
     */
    public void setHashedSecretIsSet(boolean value) {
        if(!value) {
            this.hashedSecret = null;
        }

    }

    public long getNonce() {
        return this.nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
        this.__isset_vector[0] = true;
    }

    /**
     * Only the flag is cleared. The stored nonce value stays, and write still sends it and equals
     * still compares it.
     */
    public void unsetNonce() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetNonce() {
        return this.__isset_vector[0];
    }

    public void setNonceIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getVerifiedData() {
        return this.verifiedData;
    }

    public void setVerifiedData(String verifiedData) {
        this.verifiedData = verifiedData;
    }

    public void unsetVerifiedData() {
        this.verifiedData = null;
    }

    public boolean isSetVerifiedData() {
        return null != this.verifiedData;
    }

    public void setVerifiedDataIsSet(boolean value) {
        if(!value) {
            this.verifiedData = null;
        }

    }

    public boolean equals(Object that) {
        return null == that?false:(that instanceof AuthToken?this.equals((AuthToken)that):false);
    }

    /**
     * Two strings match when both are null or both are equal. The nonce is compared by value
     * alone, so a token whose nonce was never set equals one that set it to 0.
     */
    public boolean equals(AuthToken that) {
        if(null == that) {
            return false;
        } else {
            boolean this_present_hashedSecret = null != this.hashedSecret;
            boolean that_present_hashedSecret = null != that.hashedSecret;
            if(this_present_hashedSecret || that_present_hashedSecret) {
                if(!this_present_hashedSecret || !that_present_hashedSecret) {
                    return false;
                }

                if(!this.hashedSecret.equals(that.hashedSecret)) {
                    return false;
                }
            }

            if(this.nonce != that.nonce) {
                return false;
            } else {
                boolean this_present_verifiedData = null != this.verifiedData;
                boolean that_present_verifiedData = null != that.verifiedData;
                if(this_present_verifiedData || that_present_verifiedData) {
                    if(!this_present_verifiedData || !that_present_verifiedData) {
                        return false;
                    }

                    if(!this.verifiedData.equals(that.verifiedData)) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Mirrors equals: each string contributes its presence and then its value, and the nonce is
     * always appended after a constant true, so equal tokens hash alike.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_hashedSecret = null != this.hashedSecret;
        builder.append(present_hashedSecret);
        if(present_hashedSecret) {
            builder.append(this.hashedSecret);
        }

        builder.append(true);
        builder.append(this.nonce);
        boolean present_verifiedData = null != this.verifiedData;
        builder.append(present_verifiedData);
        if(present_verifiedData) {
            builder.append(this.verifiedData);
        }

        return builder.toHashCode();
    }

    /**
     * Orders tokens of other classes by class name. Within AuthToken it compares hashedSecret,
     * nonce and verifiedData in turn, places an absent field before a present one, and returns the
     * first nonzero result.
     */
    public int compareTo(Object that) {
        if(!this.getClass().equals(that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        } else {
            AuthToken other = (AuthToken)that;
            boolean thisPresent = null != this.hashedSecret;
            boolean otherPresent = null != other.hashedSecret;
            int lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(null != this.hashedSecret) {
                    lastComparison = TBaseHelper.compareTo(this.hashedSecret, other.hashedSecret);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                // The nonce value is compared only when this token's flag is set, and only after
                // both flags have been found equal.
                lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.__isset_vector[0]) {
                        lastComparison = TBaseHelper.compareTo(this.nonce, other.nonce);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = TBaseHelper.compareTo(null != this.verifiedData, null != other.verifiedData);
                    if(lastComparison != 0) {
                        return lastComparison;
                    } else if(null != this.verifiedData) {
                        lastComparison = TBaseHelper.compareTo(this.verifiedData, other.verifiedData);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    /**
     * Always prints hashedSecret, as the text null when absent, and the nonce, but adds
     * verifiedData only when it is present. For example, a token with secret s and nonce 5 prints
     * AuthToken(hashedSecret:s, nonce:5).
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("AuthToken(");
        ret.append("hashedSecret:");
        if(null == this.hashedSecret) {
            ret.append("null");
        } else {
            ret.append(this.hashedSecret);
        }

        ret.append(", ");
        ret.append("nonce:");
        ret.append(this.nonce);
        if(null != this.verifiedData) {
            ret.append(", ");
            ret.append("verifiedData:");
            if(null == this.verifiedData) {
                ret.append("null");
            } else {
                ret.append(this.verifiedData);
            }
        }

        ret.append(")");
        return ret.toString();
    }

    /**
     * Empty: no field is required, so read and write accept a token with any combination of fields
     * missing.
     */
    public void validate() {
    }

    /**
     * Fields may arrive in any order and are read until the stop field (type 0). Read does not
     * reset members first, so any field missing from the input keeps whatever this object already
     * held.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();

        while(true) {
            TField __field = iprot.readFieldBegin();
            if(__field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            // Each known id is read only when its type code matches; otherwise the value is
            // skipped and the member keeps its prior value. Case 3 breaks inside the match and
            // falls through to default for a wrong type.
            switch(__field.id) {
                case 1:
                    if(__field.type == 11) {
                        this.hashedSecret = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 2:
                    if(__field.type == 10) {
                        this.nonce = iprot.readI64();
                        // Marks the nonce present so that isSetNonce and compareTo see it.
                        this.__isset_vector[0] = true;
                    } else {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 3:
                    if(__field.type == 11) {
                        this.verifiedData = iprot.readString();
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, __field.type);
            }

            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        this.validate();
        TStruct __struct = new TStruct("AuthToken");
        oprot.writeStructBegin(__struct);
        if(null != this.hashedSecret) {
            oprot.writeFieldBegin(HASHED_SECRET_FIELD_DESC);
            oprot.writeString(this.hashedSecret);
            oprot.writeFieldEnd();
        }

        // Written unconditionally, so a token with its flag cleared still sends its nonce (0 after
        // clear), and a reader will mark it as set.
        oprot.writeFieldBegin(NONCE_FIELD_DESC);
        oprot.writeI64(this.nonce);
        oprot.writeFieldEnd();
        if(null != this.verifiedData && null != this.verifiedData) {
            oprot.writeFieldBegin(VERIFIED_DATA_FIELD_DESC);
            oprot.writeString(this.verifiedData);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
