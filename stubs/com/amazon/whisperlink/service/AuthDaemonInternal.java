// Stand-in of the WhisperLink host/platform (not served): the Thrift service "amzn.auth.in" that local
// apps call to get, check and revoke auth tokens (AuthDaemonInternalService implements it), with a
// blocking client and a processor in the layout of AuthDaemonExternal. A failure of the implementation
// goes back to the caller as a TApplicationException (INTERNAL_ERROR) carrying its message.
package com.amazon.whisperlink.service;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class AuthDaemonInternal {

    public interface Iface {
        Map<String, Integer> getCurrentAuths() throws TException;

        AuthToken getToken(Description requestingService, Device remoteDevice, boolean isRestricted)
                throws TException;

        AuthToken getTokenForInternalRoute(Description requestingService) throws TException;

        AuthResult checkToken(AuthToken token, String sid, String deviceUuid, int authLevel)
                throws TException;

        boolean revokeToken(String deviceUuid) throws TException;
    }

    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        protected int seqid_;

        public static class Factory implements TServiceClientFactory<Client> {
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            iprot_ = iprot;
            oprot_ = oprot;
        }

        public TProtocol getInputProtocol() {
            return iprot_;
        }

        public TProtocol getOutputProtocol() {
            return oprot_;
        }

        public Map<String, Integer> getCurrentAuths() throws TException {
            send("getCurrentAuths");
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            Map<String, Integer> result = null;
            for (TField field = receive("getCurrentAuths"); field.type != TType.STOP;
                    field = nextField()) {
                if (field.id == 0 && field.type == TType.MAP) {
                    result = readLevels(iprot_);
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
            }
            return done("getCurrentAuths", result);
        }

        public AuthToken getToken(Description requestingService, Device remoteDevice,
                boolean isRestricted) throws TException {
            send("getToken");
            writeStructField(1, requestingService);
            writeStructField(2, remoteDevice);
            oprot_.writeFieldBegin(new TField("isRestricted", TType.BOOL, (short) 3));
            oprot_.writeBool(isRestricted);
            oprot_.writeFieldEnd();
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            return receiveToken("getToken");
        }

        public AuthToken getTokenForInternalRoute(Description requestingService) throws TException {
            send("getTokenForInternalRoute");
            writeStructField(1, requestingService);
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            return receiveToken("getTokenForInternalRoute");
        }

        public AuthResult checkToken(AuthToken token, String sid, String deviceUuid, int authLevel)
                throws TException {
            send("checkToken");
            if (token != null) {
                oprot_.writeFieldBegin(new TField("token", TType.STRUCT, (short) 1));
                token.write(oprot_);
                oprot_.writeFieldEnd();
            }
            writeStringField("sid", 2, sid);
            writeStringField("deviceUuid", 3, deviceUuid);
            oprot_.writeFieldBegin(new TField("authLevel", TType.I32, (short) 4));
            oprot_.writeI32(authLevel);
            oprot_.writeFieldEnd();
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            AuthResult result = null;
            for (TField field = receive("checkToken"); field.type != TType.STOP; field = nextField()) {
                if (field.id == 0 && field.type == TType.STRUCT) {
                    result = new AuthResult();
                    result.read(iprot_);
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
            }
            return done("checkToken", result);
        }

        public boolean revokeToken(String deviceUuid) throws TException {
            send("revokeToken");
            writeStringField("deviceUuid", 1, deviceUuid);
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            Boolean result = null;
            for (TField field = receive("revokeToken"); field.type != TType.STOP; field = nextField()) {
                if (field.id == 0 && field.type == TType.BOOL) {
                    result = iprot_.readBool();
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
            }
            return done("revokeToken", result);
        }

        private void send(String method) throws TException {
            oprot_.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(new TStruct(method + "_args"));
        }

        private void writeStructField(int id, Description value) throws TException {
            if (value != null) {
                oprot_.writeFieldBegin(new TField("requestingService", TType.STRUCT, (short) id));
                value.write(oprot_);
                oprot_.writeFieldEnd();
            }
        }

        private void writeStructField(int id, Device value) throws TException {
            if (value != null) {
                oprot_.writeFieldBegin(new TField("remoteDevice", TType.STRUCT, (short) id));
                value.write(oprot_);
                oprot_.writeFieldEnd();
            }
        }

        private void writeStringField(String name, int id, String value) throws TException {
            if (value != null) {
                oprot_.writeFieldBegin(new TField(name, TType.STRING, (short) id));
                oprot_.writeString(value);
                oprot_.writeFieldEnd();
            }
        }

        /** Ends the call, reads the reply header and returns the result struct's first field. */
        private TField receive(String method) throws TException {
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
            TMessage msg = iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                        method + " failed: out of sequence response");
            }
            iprot_.readStructBegin();
            return iprot_.readFieldBegin();
        }

        private TField nextField() throws TException {
            iprot_.readFieldEnd();
            return iprot_.readFieldBegin();
        }

        private <T> T done(String method, T result) throws TException {
            iprot_.readStructEnd();
            iprot_.readMessageEnd();
            if (result == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT,
                        method + " failed: unknown result");
            }
            return result;
        }

        private AuthToken receiveToken(String method) throws TException {
            AuthToken result = null;
            for (TField field = receive(method); field.type != TType.STOP; field = nextField()) {
                if (field.id == 0 && field.type == TType.STRUCT) {
                    result = new AuthToken();
                    result.read(iprot_);
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
            }
            return done(method, result);
        }
    }

    /**
     * Dispatches incoming messages by name to an Iface.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            Description description = null;
            Device device = null;
            AuthToken token = null;
            String sid = null;
            String deviceUuid = null;
            boolean flag = false;
            int number = 0;
            try {
                iprot.readStructBegin();
                // Every field in the arguments is read by its type and id alone, whatever the
                // method: for example, any STRING field other than id 2 becomes deviceUuid. A
                // Thrift-generated processor instead reads each method's own args struct and skips
                // the fields that struct does not define.
                for (TField field = iprot.readFieldBegin(); field.type != TType.STOP;
                        field = iprot.readFieldBegin()) {
                    if (field.type == TType.STRUCT && msg.name.equals("checkToken") && field.id == 1) {
                        token = new AuthToken();
                        token.read(iprot);
                    } else if (field.type == TType.STRUCT && field.id == 1) {
                        description = new Description();
                        description.read(iprot);
                    } else if (field.type == TType.STRUCT && field.id == 2) {
                        device = new Device();
                        device.read(iprot);
                    } else if (field.type == TType.STRING && field.id == 2) {
                        sid = iprot.readString();
                    } else if (field.type == TType.STRING) {
                        deviceUuid = iprot.readString();
                    } else if (field.type == TType.BOOL && field.id == 3) {
                        flag = iprot.readBool();
                    } else if (field.type == TType.I32 && field.id == 4) {
                        number = iprot.readI32();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    iprot.readFieldEnd();
                }
                iprot.readStructEnd();
                iprot.readMessageEnd();
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                reply(oprot, msg, new TApplicationException(TApplicationException.PROTOCOL_ERROR,
                        e.getMessage()));
                return false;
            }
            Object result;
            try {
                if (msg.name.equals("getCurrentAuths")) {
                    result = iface.getCurrentAuths();
                } else if (msg.name.equals("getToken")) {
                    result = iface.getToken(description, device, flag);
                } else if (msg.name.equals("getTokenForInternalRoute")) {
                    result = iface.getTokenForInternalRoute(description);
                } else if (msg.name.equals("checkToken")) {
                    result = iface.checkToken(token, sid, deviceUuid, number);
                } else if (msg.name.equals("revokeToken")) {
                    result = iface.revokeToken(deviceUuid);
                } else {
                    reply(oprot, msg, new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                            "Invalid method name: '" + msg.name + "'"));
                    return true;
                }
            } catch (TException | RuntimeException e) {
                reply(oprot, msg, new TApplicationException(TApplicationException.INTERNAL_ERROR,
                        e.getClass().getSimpleName() + ": " + e.getMessage()));
                return true;
            }
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
            oprot.writeStructBegin(new TStruct(msg.name + "_result"));
            if (result instanceof Map) {
                oprot.writeFieldBegin(new TField("success", TType.MAP, (short) 0));
                writeLevels(oprot, (Map<String, Integer>) result);
            } else if (result instanceof AuthToken) {
                oprot.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
                ((AuthToken) result).write(oprot);
            } else if (result instanceof AuthResult) {
                oprot.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
                ((AuthResult) result).write(oprot);
            } else {
                oprot.writeFieldBegin(new TField("success", TType.BOOL, (short) 0));
                oprot.writeBool((Boolean) result);
            }
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }

        private static void reply(TProtocol oprot, TMessage msg, TApplicationException x)
                throws TException {
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
        }
    }

    static Map<String, Integer> readLevels(TProtocol iprot) throws TException {
        TMap map = iprot.readMapBegin();
        Map<String, Integer> levels = new HashMap<>(map.size * 2);
        for (int i = 0; i < map.size; i++) {
            levels.put(iprot.readString(), iprot.readI32());
        }
        iprot.readMapEnd();
        return levels;
    }

    static void writeLevels(TProtocol oprot, Map<String, Integer> levels) throws TException {
        oprot.writeMapBegin(new TMap(TType.STRING, TType.I32, levels.size()));
        for (Map.Entry<String, Integer> entry : levels.entrySet()) {
            oprot.writeString(entry.getKey());
            oprot.writeI32(entry.getValue());
        }
        oprot.writeMapEnd();
    }
}
