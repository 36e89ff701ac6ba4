// Stand-in of the WhisperLink host/platform (not served): a device's connection info, a Thrift struct
// with the fields the bundled code reads and writes.
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Unlike a Thrift-generated struct, this class implements no TBase and has no equals or hashCode,
 * so two routes with the same fields compare unequal.
 */
public class Route implements Serializable {
    private static final TField IPV4_FIELD_DESC = new TField("ipv4", TType.STRING, (short) 1);
    private static final TField HARDWARE_ADDR_FIELD_DESC = new TField("hardwareAddr", TType.STRING, (short) 2);
    private static final TField UNSECURE_PORT_FIELD_DESC = new TField("unsecurePort", TType.I32, (short) 3);
    private static final TField SECURE_PORT_FIELD_DESC = new TField("securePort", TType.I32, (short) 4);
    private boolean[] __isset_vector = new boolean[2];
    public String ipv4;
    public String hardwareAddr;
    public int unsecurePort;
    public int securePort;

    public String getIpv4() {
        return this.ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public boolean isSetIpv4() {
        return this.ipv4 != null;
    }

    public String getHardwareAddr() {
        return this.hardwareAddr;
    }

    public void setHardwareAddr(String hardwareAddr) {
        this.hardwareAddr = hardwareAddr;
    }

    public boolean isSetHardwareAddr() {
        return this.hardwareAddr != null;
    }

    public int getUnsecurePort() {
        return this.unsecurePort;
    }

    public void setUnsecurePort(int unsecurePort) {
        this.unsecurePort = unsecurePort;
        this.__isset_vector[0] = true;
    }

    public boolean isSetUnsecurePort() {
        return this.__isset_vector[0];
    }

    public int getSecurePort() {
        return this.securePort;
    }

    public void setSecurePort(int securePort) {
        this.securePort = securePort;
        this.__isset_vector[1] = true;
    }

    public boolean isSetSecurePort() {
        return this.__isset_vector[1];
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
                this.ipv4 = iprot.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                this.hardwareAddr = iprot.readString();
            } else if (field.id == 3 && field.type == TType.I32) {
                setUnsecurePort(iprot.readI32());
            } else if (field.id == 4 && field.type == TType.I32) {
                setSecurePort(iprot.readI32());
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("Route"));
        if (this.ipv4 != null) {
            oprot.writeFieldBegin(IPV4_FIELD_DESC);
            oprot.writeString(this.ipv4);
            oprot.writeFieldEnd();
        }
        if (this.hardwareAddr != null) {
            oprot.writeFieldBegin(HARDWARE_ADDR_FIELD_DESC);
            oprot.writeString(this.hardwareAddr);
            oprot.writeFieldEnd();
        }
        if (isSetUnsecurePort()) {
            oprot.writeFieldBegin(UNSECURE_PORT_FIELD_DESC);
            oprot.writeI32(this.unsecurePort);
            oprot.writeFieldEnd();
        }
        if (isSetSecurePort()) {
            oprot.writeFieldBegin(SECURE_PORT_FIELD_DESC);
            oprot.writeI32(this.securePort);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Route(ipv4:" + this.ipv4 + ", hardwareAddr:" + this.hardwareAddr
                + (isSetUnsecurePort() ? ", unsecurePort:" + this.unsecurePort : "")
                + (isSetSecurePort() ? ", securePort:" + this.securePort : "") + ")";
    }
}
