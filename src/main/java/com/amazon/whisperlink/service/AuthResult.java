/*
 * Holds the outcome of an authentication: a result code enum sent as field 1 and an integer
 * currentHighLevel sent as field 2, with Thrift read and write. result counts as present when it
 * is non-null, while currentHighLevel has a flag in __isset_vector that its setter, the
 * two-argument constructor and read turn on. write, toString, equals and hashCode always include
 * currentHighLevel regardless of that flag, while compareTo also checks it.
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
import org.apache.thrift.protocol.TType;

public class AuthResult implements Serializable {
    private static final int __CURRENTHIGHLEVEL_ISSET_ID = 0;
    private static final TField CURRENT_HIGH_LEVEL_FIELD_DESC = new TField("currentHighLevel", TType.I32, (short) 2);
    /**
     * read matches fields by these ids; both travel as 32-bit integers, the enum as its numeric
     * value.
     */
    private static final TField RESULT_FIELD_DESC = new TField("result", TType.I32, (short) 1);
    /**
     * The single slot records whether currentHighLevel was assigned, since an int cannot be null.
     */
    private boolean[] __isset_vector = new boolean[1];
    public int currentHighLevel;
    public AuthResultCode result;

    public AuthResult() {
    }

    public AuthResult(AuthResultCode result, int currentHighLevel) {
        this();
        this.result = result;
        this.currentHighLevel = currentHighLevel;
        setCurrentHighLevelIsSet(true);
    }

    public AuthResult(AuthResult other) {
        // The enum reference is shared rather than copied, which is enough because enum constants
        // are singletons.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.isSetResult()) {
            this.result = other.result;
        }
        this.currentHighLevel = other.currentHighLevel;
    }

    public AuthResult deepCopy() {
        return new AuthResult(this);
    }

    /**
     * After this, write still sends currentHighLevel as 0, because write ignores its flag.
     */
    public void clear() {
        this.result = null;
        setCurrentHighLevelIsSet(false);
        this.currentHighLevel = 0;
    }

    public AuthResultCode getResult() {
        return this.result;
    }

    public void setResult(AuthResultCode result) {
        this.result = result;
    }

    public void unsetResult() {
        this.result = null;
    }

    public boolean isSetResult() {
        return this.result != null;
    }

    /**
     * Passing true does nothing; result becomes present only when a non-null value is assigned.
     */
    public void setResultIsSet(boolean value) {
        if (!value) {
            this.result = null;
        }
    }

    public int getCurrentHighLevel() {
        return this.currentHighLevel;
    }

    public void setCurrentHighLevel(int currentHighLevel) {
        this.currentHighLevel = currentHighLevel;
        setCurrentHighLevelIsSet(true);
    }

    public void unsetCurrentHighLevel() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetCurrentHighLevel() {
        return this.__isset_vector[0];
    }

    public void setCurrentHighLevelIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public void validate() {
    }

    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("AuthResult"));
        if (this.result != null) {
            oprot.writeFieldBegin(RESULT_FIELD_DESC);
            // The enum goes on the wire as the integer returned by getValue.
            oprot.writeI32(this.result.getValue());
            oprot.writeFieldEnd();
        }
        // Written even when unset, so the reader always receives field 2 and sets its own flag.
        oprot.writeFieldBegin(CURRENT_HIGH_LEVEL_FIELD_DESC);
        oprot.writeI32(this.currentHighLevel);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // The STOP marker ends the struct, and validate runs only after it is reached.
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case (short) 1:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // The wire integer is turned back into an AuthResultCode through findByValue.
                    this.result = AuthResultCode.findByValue(iprot.readI32());
                    break;
                case (short) 2:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // Unlike result, this field also records presence, so a decoded instance
                    // always reports currentHighLevel as set when field 2 was present.
                    this.currentHighLevel = iprot.readI32();
                    setCurrentHighLevelIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("AuthResult(");
        sb.append("result:");
        if (this.result == null) {
            sb.append("null");
        } else {
            // The enum is printed through its own toString.
            sb.append(this.result);
        }
        sb.append(", ");
        sb.append("currentHighLevel:");
        sb.append(this.currentHighLevel);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Unset sorts before set. result is compared as enums through TBaseHelper, then
     * currentHighLevel by flag and then by value, and another class is ordered by class name.
     */
    public int compareTo(Object other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison;
            AuthResult typedOther = (AuthResult) other;
            lastComparison = TBaseHelper.compareTo(isSetResult(), typedOther.isSetResult());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetResult()) {
                lastComparison = TBaseHelper.compareTo(this.result, typedOther.result);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(isSetCurrentHighLevel(), typedOther.isSetCurrentHighLevel());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCurrentHighLevel()) {
                lastComparison = TBaseHelper.compareTo(this.currentHighLevel, typedOther.currentHighLevel);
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
        if (that instanceof AuthResult) {
            return equals((AuthResult) that);
        }
        return false;
    }

    /**
     * currentHighLevel is compared by value only, so a cleared instance equals one explicitly set
     * to 0.
     */
    public boolean equals(AuthResult that) {
        boolean this_present_result;
        boolean that_present_result;
        if (that == null) {
            return false;
        }
        if (this.result != null) {
            this_present_result = true;
        } else {
            this_present_result = false;
        }
        if (that.result != null) {
            that_present_result = true;
        } else {
            that_present_result = false;
        }
        if (this_present_result || that_present_result) {
            if (!this_present_result || !that_present_result) {
                return false;
            }
            if (!this.result.equals(that.result)) {
                return false;
            }
        }
        if (this.currentHighLevel != that.currentHighLevel) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_result = this.result != null;
        builder.append(present_result);
        if (present_result) {
            builder.append(this.result.getValue());
        }
        // The constant true stands in for currentHighLevel's presence, matching equals, which
        // ignores that flag; result is hashed by its integer value.
        builder.append(true);
        builder.append(this.currentHighLevel);
        return builder.toHashCode();
    }
}
