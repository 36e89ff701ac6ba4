// Stand-in of the WhisperLink host/platform (not served): a service's description, a Thrift struct:
// its id, the access levels, security and flags it asks for (bits of AccessLevel, Security, Flags)
// and its version range.
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class Description implements Serializable {
    private static final TField SID_FIELD_DESC = new TField("sid", TType.STRING, (short) 1);
    private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", TType.I32, (short) 2);
    private static final TField SECURITY_FIELD_DESC = new TField("security", TType.I32, (short) 3);
    private static final TField FLAGS_FIELD_DESC = new TField("flags", TType.I32, (short) 4);
    private static final TField VERSION_FIELD_DESC = new TField("version", TType.I16, (short) 5);
    private static final TField MIN_SUPPORTED_VERSION_FIELD_DESC = new TField("minSupportedVersion", TType.I16, (short) 6);
    private boolean[] __isset_vector = new boolean[2];
    public String sid;
    public int accessLevel;
    public int security;
    public int flags;
    public short version;
    public short minSupportedVersion;

    public String getSid() {
        return this.sid;
    }

    public void setVersion(short version) {
        this.version = version;
        this.__isset_vector[0] = true;
    }

    public void setMinSupportedVersion(short minSupportedVersion) {
        this.minSupportedVersion = minSupportedVersion;
        this.__isset_vector[1] = true;
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                return;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                this.sid = iprot.readString();
            } else if (field.id == 2 && field.type == TType.I32) {
                this.accessLevel = iprot.readI32();
            } else if (field.id == 3 && field.type == TType.I32) {
                this.security = iprot.readI32();
            } else if (field.id == 4 && field.type == TType.I32) {
                this.flags = iprot.readI32();
            } else if (field.id == 5 && field.type == TType.I16) {
                setVersion(iprot.readI16());
            } else if (field.id == 6 && field.type == TType.I16) {
                setMinSupportedVersion(iprot.readI16());
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("Description"));
        if (this.sid != null) {
            oprot.writeFieldBegin(SID_FIELD_DESC);
            oprot.writeString(this.sid);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
        oprot.writeI32(this.accessLevel);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SECURITY_FIELD_DESC);
        oprot.writeI32(this.security);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FLAGS_FIELD_DESC);
        oprot.writeI32(this.flags);
        oprot.writeFieldEnd();
        if (this.__isset_vector[0]) {
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeI16(this.version);
            oprot.writeFieldEnd();
        }
        if (this.__isset_vector[1]) {
            oprot.writeFieldBegin(MIN_SUPPORTED_VERSION_FIELD_DESC);
            oprot.writeI16(this.minSupportedVersion);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Description(sid:" + this.sid + ", accessLevel:" + this.accessLevel + ", security:"
                + this.security + ", flags:" + this.flags
                + (this.__isset_vector[0] ? ", version:" + this.version : "")
                + (this.__isset_vector[1] ? ", minSupportedVersion:" + this.minSupportedVersion : "") + ")";
    }
}
