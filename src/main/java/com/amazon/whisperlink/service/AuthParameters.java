/*
 * Holds the parameters of an authentication request: a string-to-string map of levels, a 64-bit
 * nonce and an optional manual-approval flag, read and written as Thrift fields 1 to 3. Presence
 * is tracked in two ways: levels counts as present when it is non-null, while nonce and
 * useManualApproval each have a flag in __isset_vector that their setters and read turn on. The
 * two-argument constructor sets only the nonce flag. write, toString, equals and hashCode treat
 * nonce as always present but include useManualApproval only when its flag is set, while compareTo
 * checks the nonce flag as well.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class AuthParameters implements Serializable {
    /**
     * These name the slots of __isset_vector: slot 0 tracks nonce and slot 1 tracks
     * useManualApproval.
     */
    private static final int __NONCE_ISSET_ID = 0;
    private static final int __USEMANUALAPPROVAL_ISSET_ID = 1;
    /**
     * read matches incoming fields on these ids, not on the names.
     */
    private static final TField LEVELS_FIELD_DESC = new TField("levels", TType.MAP, (short) 1);
    private static final TField NONCE_FIELD_DESC = new TField("nonce", TType.I64, (short) 2);
    private static final TField USE_MANUAL_APPROVAL_FIELD_DESC = new TField("useManualApproval", TType.BOOL, (short) 3);
    /**
     * Primitives cannot be null, so this array records whether nonce and useManualApproval were
     * ever assigned.
     */
    private boolean[] __isset_vector = new boolean[2];
    public Map<String, String> levels;
    public long nonce;
    public boolean useManualApproval;

    public AuthParameters() {
    }

    /**
     * Marks nonce as set but leaves useManualApproval unset, so write leaves out that flag until
     * it is set.
     */
    public AuthParameters(Map<String, String> levels, long nonce) {
        this();
        this.levels = levels;
        this.nonce = nonce;
        setNonceIsSet(true);
    }

    public AuthParameters(AuthParameters other) {
        // Presence flags are copied first, then levels is copied entry by entry into a new
        // HashMap, so later puts on the copy's map do not reach the original; the strings
        // themselves are shared because they are immutable.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.levels != null) {
            Map<String, String> __this__levels = new HashMap<>();
            for (Map.Entry<String, String> other_element : other.levels.entrySet()) {
                __this__levels.put(other_element.getKey(), other_element.getValue());
            }
            this.levels = __this__levels;
        }
        this.nonce = other.nonce;
        this.useManualApproval = other.useManualApproval;
    }

    public AuthParameters deepCopy() {
        return new AuthParameters(this);
    }

    /**
     * Returns the object to the no-argument state: levels null, both flags off and both primitives
     * zeroed.
     */
    public void clear() {
        this.levels = null;
        setNonceIsSet(false);
        this.nonce = 0;
        setUseManualApprovalIsSet(false);
        this.useManualApproval = false;
    }

    public Map<String, String> getLevels() {
        return this.levels;
    }

    public int getLevelsSize() {
        return this.levels == null ? 0 : this.levels.size();
    }

    /**
     * The map is created on first use, so the first put on a fresh instance makes levels present.
     */
    public void putToLevels(String key, String val) {
        if (this.levels == null) {
            this.levels = new HashMap<>();
        }
        this.levels.put(key, val);
    }

    public void setLevels(Map<String, String> levels) {
        this.levels = levels;
    }

    public void unsetLevels() {
        this.levels = null;
    }

    public boolean isSetLevels() {
        return this.levels != null;
    }

    /**
     * Passing true does nothing; levels becomes present only when a non-null map is assigned.
     */
    public void setLevelsIsSet(boolean value) {
        if (!value) {
            this.levels = null;
        }
    }

    public long getNonce() {
        return this.nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
        setNonceIsSet(true);
    }

    /**
     * Only the flag is cleared; the stored value stays and write still sends it.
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

    public boolean isUseManualApproval() {
        return this.useManualApproval;
    }

    public void setUseManualApproval(boolean useManualApproval) {
        this.useManualApproval = useManualApproval;
        setUseManualApprovalIsSet(true);
    }

    public void unsetUseManualApproval() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetUseManualApproval() {
        return this.__isset_vector[1];
    }

    public void setUseManualApprovalIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    /**
     * Performs no checks, so write and read accept any mix of present and absent fields.
     */
    public void validate() {
    }

    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("AuthParameters"));
        if (this.levels != null) {
            oprot.writeFieldBegin(LEVELS_FIELD_DESC);
            // The map header carries the key type, value type and entry count, and read uses that
            // count to bound its loop.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.levels.size()));
            for (Map.Entry<String, String> _iter15 : this.levels.entrySet()) {
                oprot.writeString((String) _iter15.getKey());
                oprot.writeString((String) _iter15.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        // nonce is written whether or not its flag is set, so the receiver always gets field 2 and
        // sets its own flag.
        oprot.writeFieldBegin(NONCE_FIELD_DESC);
        oprot.writeI64(this.nonce);
        oprot.writeFieldEnd();
        // useManualApproval is sent only when flagged, so a false that was never set is not sent
        // and the receiver's flag stays off.
        if (isSetUseManualApproval()) {
            oprot.writeFieldBegin(USE_MANUAL_APPROVAL_FIELD_DESC);
            oprot.writeBool(this.useManualApproval);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type != TType.STOP) {
                TMap _map14;
                switch (field.id) {
                    case (short) 1:
                        if (field.type != TType.MAP) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        _map14 = iprot.readMapBegin();
                        // The capacity is twice the announced count, so filling the map never
                        // triggers a resize; for example, 3 entries give a capacity of 6.
                        this.levels = new HashMap<>(_map14.size * 2);
                        for (int _i16 = 0; _i16 < _map14.size; _i16++) {
                            // Java evaluates arguments left to right, so the key is read before
                            // the value, matching the order write used.
                            this.levels.put(iprot.readString(), iprot.readString());
                        }
                        iprot.readMapEnd();
                        break;
                    case (short) 2:
                        if (field.type != TType.I64) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.nonce = iprot.readI64();
                        setNonceIsSet(true);
                        break;
                    case (short) 3:
                        if (field.type != TType.BOOL) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.useManualApproval = iprot.readBool();
                        setUseManualApprovalIsSet(true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                // validate runs only after the whole struct, including the STOP marker, has been
                // consumed.
                validate();
                return;
            }
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("AuthParameters(");
        sb.append("levels:");
        if (this.levels == null) {
            sb.append("null");
        } else {
            sb.append(this.levels);
        }
        sb.append(", ");
        sb.append("nonce:");
        sb.append(this.nonce);
        // nonce is always printed, even when unset, but useManualApproval is printed only when
        // flagged.
        if (isSetUseManualApproval()) {
            sb.append(", ");
            sb.append("useManualApproval:");
            sb.append(this.useManualApproval);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Orders field by field in id order, presence first and then value, with an unset field
     * sorting before a set one. An object of another class is ordered by class name, and a null
     * argument throws NullPointerException from getClass.
     */
    public int compareTo(Object other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison;
            AuthParameters typedOther = (AuthParameters) other;
            lastComparison = TBaseHelper.compareTo(isSetLevels(), typedOther.isSetLevels());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetLevels()) {
                lastComparison = TBaseHelper.compareTo(this.levels, typedOther.levels);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(isSetNonce(), typedOther.isSetNonce());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetNonce()) {
                lastComparison = TBaseHelper.compareTo(this.nonce, typedOther.nonce);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(isSetUseManualApproval(), typedOther.isSetUseManualApproval());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetUseManualApproval()) {
                lastComparison = TBaseHelper.compareTo(this.useManualApproval, typedOther.useManualApproval);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof AuthParameters) {
            return equals((AuthParameters) that);
        }
        return false;
    }

    /**
     * levels and useManualApproval must match in presence, but nonce is compared by value alone,
     * so an unset nonce of 0 equals a set nonce of 0.
     */
    public boolean equals(AuthParameters that) {
        boolean this_present_levels;
        boolean that_present_levels;
        boolean this_present_useManualApproval;
        boolean that_present_useManualApproval;
        if (that == null) {
            return false;
        }
        if (this.levels != null) {
            this_present_levels = true;
        } else {
            this_present_levels = false;
        }
        if (that.levels != null) {
            that_present_levels = true;
        } else {
            that_present_levels = false;
        }
        if (this_present_levels || that_present_levels) {
            if (!this_present_levels || !that_present_levels) {
                return false;
            }
            if (!this.levels.equals(that.levels)) {
                return false;
            }
        }
        if (this.nonce != that.nonce) {
            return false;
        }
        this_present_useManualApproval = this.__isset_vector[1];
        that_present_useManualApproval = that.__isset_vector[1];
        if (this_present_useManualApproval || that_present_useManualApproval) {
            if (!this_present_useManualApproval || !that_present_useManualApproval) {
                return false;
            }
            if (this.useManualApproval != that.useManualApproval) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_levels = this.levels != null;
        builder.append(present_levels);
        if (present_levels) {
            builder.append(this.levels);
        }
        // The constant true stands in for nonce's presence, matching equals, which ignores that
        // flag, so objects that are equal hash the same.
        builder.append(true);
        builder.append(this.nonce);
        boolean present_useManualApproval = this.__isset_vector[1];
        builder.append(present_useManualApproval);
        if (present_useManualApproval) {
            builder.append(this.useManualApproval);
        }
        return builder.toHashCode();
    }
}
