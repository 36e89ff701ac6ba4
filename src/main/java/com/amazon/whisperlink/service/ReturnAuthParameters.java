/*
 * Holds four values (a string-to-string map, a 64-bit number and two strings) and moves them to
 * and from a Thrift TProtocol stream. read loops over incoming fields by id until a STOP marker,
 * fills whichever fields arrive, and skips unknown ids or mismatched wire types. write sends the
 * map and strings only when non-null, always sends cnonce, then ends with STOP. The object fields
 * count as set when non-null, while the primitive cnonce has its own flag in a one-slot boolean
 * array that the setters, clear, the copy constructor and compareTo use.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;

public class ReturnAuthParameters implements Serializable {
    /**
     * Slot of cnonce's flag in __isset_vector; compareTo and isSetCnonce read slot 0 directly, so
     * the two must stay in step.
     */
    private static final int CNONCE_ISSET_ID = 0;
    /**
     * Each descriptor gives the name, wire type and id that write sends before a value; the ids
     * must match the case labels in read.
     */
    private static final org.apache.thrift.protocol.TField LEVELS_FIELD_DESC = new org.apache.thrift.protocol.TField("levels", TType.MAP, (short) 1);
    private static final org.apache.thrift.protocol.TField CNONCE_FIELD_DESC = new org.apache.thrift.protocol.TField("cnonce", TType.I64, (short) 2);
    private static final org.apache.thrift.protocol.TField SECRET_FIELD_DESC = new org.apache.thrift.protocol.TField("secret", TType.STRING, (short) 3);
    private static final org.apache.thrift.protocol.TField FINGERPRINT_FIELD_DESC = new org.apache.thrift.protocol.TField("fingerprint", TType.STRING, (short) 4);
    /**
     * Only cnonce needs a flag here, because the other fields use null to mean unset.
     */
    private boolean[] __isset_vector = new boolean[1];
    public long cnonce;
    public String fingerprint;
    public Map<String, String> levels;
    public String secret;

    public ReturnAuthParameters() {
    }

    /**
     * The levels map is rebuilt into a fresh HashMap, so later puts on either object do not show
     * up in the other; the flag array is copied into this object's own array.
     */
    public ReturnAuthParameters(ReturnAuthParameters other) {
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.levels != null) {
            Map<String, String> __this__levels = new HashMap<>();
            for (Map.Entry<String, String> other_element : other.levels.entrySet()) {
                __this__levels.put(other_element.getKey(), other_element.getValue());
            }
            this.levels = __this__levels;
        }
        this.cnonce = other.cnonce;
        if (other.secret != null) {
            this.secret = other.secret;
        }
        if (other.fingerprint != null) {
            this.fingerprint = other.fingerprint;
        }
    }

    /**
     * The cnonce flag is raised because a value is supplied, while the three object fields count
     * as set only if the passed value is non-null.
     */
    public ReturnAuthParameters(Map<String, String> levels, long cnonce, String secret, String fingerprint) {
        this();
        this.levels = levels;
        this.cnonce = cnonce;
        setCnonceIsSet(true);
        this.secret = secret;
        this.fingerprint = fingerprint;
    }

    /**
     * Returns the object to its no-argument state: object fields null, cnonce 0 and its flag
     * cleared.
     */
    public void clear() {
        this.levels = null;
        setCnonceIsSet(false);
        this.cnonce = 0;
        this.secret = null;
        this.fingerprint = null;
    }

    /**
     * Compares the fields in id order, and the first nonzero result decides. For each field an
     * unset value sorts before a set one, and values are compared only when both sides are set;
     * e.g. levels null here and present there gives a negative result with no further checks.
     * Objects of another class are ordered by class name, and a null argument throws
     * NullPointerException at getClass.
     */
    public int compareTo(Object other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison;
            ReturnAuthParameters typedOther = (ReturnAuthParameters) other;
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
            lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], typedOther.__isset_vector[0]);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.__isset_vector[0]) {
                lastComparison = TBaseHelper.compareTo(this.cnonce, typedOther.cnonce);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(isSetSecret(), typedOther.isSetSecret());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetSecret()) {
                lastComparison = TBaseHelper.compareTo(this.secret, typedOther.secret);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(isSetFingerprint(), typedOther.isSetFingerprint());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFingerprint()) {
                lastComparison = TBaseHelper.compareTo(this.fingerprint, typedOther.fingerprint);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public ReturnAuthParameters deepCopy() {
        return new ReturnAuthParameters(this);
    }

    /**
     * An object field matches when both sides are null, or both are non-null and equal; a field
     * present on one side only makes the objects unequal. cnonce is compared by value alone, with
     * no look at its flag.
     */
    public boolean equals(ReturnAuthParameters that) {
        if (that == null) {
            return false;
        }
        boolean this_present_levels = isSetLevels();
        boolean that_present_levels = that.isSetLevels();
        if ((this_present_levels || that_present_levels) && !(this_present_levels && that_present_levels && this.levels.equals(that.levels))) {
            return false;
        }
        if (this.cnonce != that.cnonce) {
            return false;
        }
        boolean this_present_secret = isSetSecret();
        boolean that_present_secret = that.isSetSecret();
        if ((this_present_secret || that_present_secret) && !(this_present_secret && that_present_secret && this.secret.equals(that.secret))) {
            return false;
        }
        boolean this_present_fingerprint = isSetFingerprint();
        boolean that_present_fingerprint = that.isSetFingerprint();
        if ((this_present_fingerprint || that_present_fingerprint) && !(this_present_fingerprint && that_present_fingerprint && this.fingerprint.equals(that.fingerprint))) {
            return false;
        }
        return true;
    }

    /**
     * Passes instances of this class to the typed overload; null or any other type gives false.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ReturnAuthParameters) {
            return equals((ReturnAuthParameters) that);
        }
        return false;
    }

    public long getCnonce() {
        return this.cnonce;
    }

    public String getFingerprint() {
        return this.fingerprint;
    }

    public Map<String, String> getLevels() {
        return this.levels;
    }

    /**
     * Gives 0 for a null map, so callers need no null check.
     */
    public int getLevelsSize() {
        return this.levels == null ? 0 : this.levels.size();
    }

    public String getSecret() {
        return this.secret;
    }

    /**
     * Follows equals: for each object field it appends a presence flag, then the value only when
     * present. For cnonce it always appends a constant true and then the value, so objects that
     * equals treats as equal get equal hashes.
     */
    public int hashCode() {
        boolean present_fingerprint = true;
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_levels = this.levels != null;
        builder.append(present_levels);
        if (present_levels) {
            builder.append(this.levels);
        }
        builder.append(true);
        builder.append(this.cnonce);
        boolean present_secret = this.secret != null;
        builder.append(present_secret);
        if (present_secret) {
            builder.append(this.secret);
        }
        if (this.fingerprint == null) {
            present_fingerprint = false;
        }
        builder.append(present_fingerprint);
        if (present_fingerprint) {
            builder.append(this.fingerprint);
        }
        return builder.toHashCode();
    }

    public boolean isSetCnonce() {
        return this.__isset_vector[0];
    }

    public boolean isSetFingerprint() {
        return this.fingerprint != null;
    }

    public boolean isSetLevels() {
        return this.levels != null;
    }

    public boolean isSetSecret() {
        return this.secret != null;
    }

    /**
     * Creates the map on the first put, which also turns levels from unset to set; a duplicate key
     * replaces its earlier value.
     */
    public void putToLevels(String key, String val) {
        if (this.levels == null) {
            this.levels = new HashMap<>();
        }
        this.levels.put(key, val);
    }

    /**
     * Fields missing from the stream keep whatever values this object already held, because
     * nothing is cleared before reading. validate runs only once the STOP field arrives.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            int index = 0;
            switch (field.id) {
                case (short) 1:
                    if (field.type == TType.MAP) {
                        TMap mapHeader = iprot.readMapBegin();
                        // Capacity is twice the entry count, e.g. a header of 3 entries gives 6,
                        // so filling stays under the 0.75 load factor and never rehashes.
                        this.levels = new HashMap<>(mapHeader.size * 2);
                        while (index < mapHeader.size) {
                            // Java evaluates arguments left to right, so the key is read before
                            // the value, matching the order write sends each entry; a repeated key
                            // keeps the last value.
                            this.levels.put(iprot.readString(), iprot.readString());
                            index++;
                        }
                        iprot.readMapEnd();
                        break;
                    }
                    // skip consumes the whole mistyped value, so the next readFieldBegin starts at
                    // a field boundary and the field keeps its previous value.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                case (short) 2:
                    if (field.type != TType.I64) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.cnonce = iprot.readI64();
                    // The flag is raised only when an I64 value was actually read, so a stream
                    // without field 2 leaves the flag as it was.
                    setCnonceIsSet(true);
                    break;
                case (short) 3:
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.secret = iprot.readString();
                    break;
                case (short) 4:
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.fingerprint = iprot.readString();
                    break;
                // Unknown ids are skipped, so a stream that carries extra field ids still parses.
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    public void setCnonce(long cnonce) {
        this.cnonce = cnonce;
        setCnonceIsSet(true);
    }

    public void setCnonceIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Only false has an effect and clears the field; true does nothing, since a string counts as
     * present exactly when it is non-null.
     */
    public void setFingerprintIsSet(boolean value) {
        if (!value) {
            this.fingerprint = null;
        }
    }

    public void setLevels(Map<String, String> levels) {
        this.levels = levels;
    }

    public void setLevelsIsSet(boolean value) {
        if (!value) {
            this.levels = null;
        }
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSecretIsSet(boolean value) {
        if (!value) {
            this.secret = null;
        }
    }

    /**
     * Prints every field, with null ones as "null", and prints cnonce even when its flag is down;
     * e.g. after clear it gives ReturnAuthParameters(levels:null, cnonce:0, secret:null,
     * fingerprint:null).
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("ReturnAuthParameters(");
        ret.append("levels:");
        if (this.levels == null) {
            ret.append("null");
        } else {
            ret.append(this.levels);
        }
        ret.append(", ");
        ret.append("cnonce:");
        ret.append(this.cnonce);
        ret.append(", ");
        ret.append("secret:");
        if (this.secret == null) {
            ret.append("null");
        } else {
            ret.append(this.secret);
        }
        ret.append(", ");
        ret.append("fingerprint:");
        if (this.fingerprint == null) {
            ret.append("null");
        } else {
            ret.append(this.fingerprint);
        }
        ret.append(")");
        return ret.toString();
    }

    /**
     * Clears only the flag; the stored number stays, and write still sends it.
     */
    public void unsetCnonce() {
        this.__isset_vector[0] = false;
    }

    public void unsetFingerprint() {
        this.fingerprint = null;
    }

    public void unsetLevels() {
        this.levels = null;
    }

    public void unsetSecret() {
        this.secret = null;
    }

    /**
     * Runs at the end of read and the start of write. With an empty body it accepts any mix of
     * fields, including all of them null.
     */
    public void validate() {
    }

    /**
     * Fields go out in id order 1 to 4. Null object fields are left out entirely, while cnonce is
     * always written, flag or not; e.g. a freshly cleared object writes only field 2 with value 0,
     * then STOP.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(new TStruct("ReturnAuthParameters"));
        if (this.levels != null) {
            oprot.writeFieldBegin(LEVELS_FIELD_DESC);
            // The header carries both element types and the count, which read uses to size the map
            // and bound its loop. The count comes from size(), so the map must not change while it
            // is being written.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.levels.size()));
            for (Map.Entry<String, String> entry : this.levels.entrySet()) {
                oprot.writeString(entry.getKey());
                oprot.writeString(entry.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(CNONCE_FIELD_DESC);
        oprot.writeI64(this.cnonce);
        oprot.writeFieldEnd();
        if (this.secret != null) {
            oprot.writeFieldBegin(SECRET_FIELD_DESC);
            oprot.writeString(this.secret);
            oprot.writeFieldEnd();
        }
        if (this.fingerprint != null) {
            oprot.writeFieldBegin(FINGERPRINT_FIELD_DESC);
            oprot.writeString(this.fingerprint);
            oprot.writeFieldEnd();
        }
        // STOP marks the end of the struct, which is what read's loop waits for before it returns.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
