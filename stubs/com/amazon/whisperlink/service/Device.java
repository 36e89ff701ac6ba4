// Stand-in of the WhisperLink host/platform (not served): a device as the platform knows it, a
// Thrift struct: its uuid, its maker and model, and its routes by channel id (how the host reaches it).
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class Device implements Serializable {
    private static final TField UUID_FIELD_DESC = new TField("uuid", TType.STRING, (short) 1);
    private static final TField EX_INFO_FIELD_DESC = new TField("exInfo", TType.STRUCT, (short) 2);
    private static final TField ROUTES_FIELD_DESC = new TField("routes", TType.MAP, (short) 3);
    public String uuid;
    public ExtendedInfo exInfo;
    public Map<String, Route> routes;

    public Device() {
    }

    public Device(String uuid) {
        this.uuid = uuid;
    }

    public ExtendedInfo getExInfo() {
        return this.exInfo;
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
                this.uuid = iprot.readString();
            } else if (field.id == 2 && field.type == TType.STRUCT) {
                this.exInfo = new ExtendedInfo();
                this.exInfo.read(iprot);
            } else if (field.id == 3 && field.type == TType.MAP) {
                TMap map = iprot.readMapBegin();
                this.routes = new HashMap<>(map.size * 2);
                for (int i = 0; i < map.size; i++) {
                    String channel = iprot.readString();
                    Route route = new Route();
                    route.read(iprot);
                    this.routes.put(channel, route);
                }
                iprot.readMapEnd();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("Device"));
        if (this.uuid != null) {
            oprot.writeFieldBegin(UUID_FIELD_DESC);
            oprot.writeString(this.uuid);
            oprot.writeFieldEnd();
        }
        if (this.exInfo != null) {
            oprot.writeFieldBegin(EX_INFO_FIELD_DESC);
            this.exInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.routes != null) {
            oprot.writeFieldBegin(ROUTES_FIELD_DESC);
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, this.routes.size()));
            for (Map.Entry<String, Route> entry : this.routes.entrySet()) {
                oprot.writeString(entry.getKey());
                entry.getValue().write(oprot);
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Device(uuid:" + this.uuid + ", exInfo:" + this.exInfo + ", routes:" + this.routes + ")";
    }
}
