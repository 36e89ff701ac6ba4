// Stand-in of the WhisperLink host/platform (not served): the extra facts a Device carries (the
// bundled code reads its maker and model), a Thrift struct.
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
 * so two instances with the same maker and model compare unequal.
 */
public class ExtendedInfo implements Serializable {
    private static final TField MANUFACTURER_FIELD_DESC = new TField("manufacturer", TType.STRING, (short) 1);
    private static final TField MODEL_FIELD_DESC = new TField("model", TType.STRING, (short) 2);
    public String manufacturer;
    public String model;

    public ExtendedInfo() {
    }

    public ExtendedInfo(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getModel() {
        return this.model;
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
                this.manufacturer = iprot.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                this.model = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("ExtendedInfo"));
        if (this.manufacturer != null) {
            oprot.writeFieldBegin(MANUFACTURER_FIELD_DESC);
            oprot.writeString(this.manufacturer);
            oprot.writeFieldEnd();
        }
        if (this.model != null) {
            oprot.writeFieldBegin(MODEL_FIELD_DESC);
            oprot.writeString(this.model);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "ExtendedInfo(manufacturer:" + this.manufacturer + ", model:" + this.model + ")";
    }
}
