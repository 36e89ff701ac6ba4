/*
 * Carries a single remote call, authDevice, over Thrift protocols between a caller and a service
 * implementation. Client writes a CALL message holding an authDevice_args struct, flushes it, then
 * reads back either an exception or an authDevice_result and unwraps its success value. Processor
 * does the reverse: it reads the message header and arguments, hands them to an Iface, and writes
 * the returned value as a REPLY that echoes the caller's sequence id. The argument and result
 * structs encode fields by numeric id, skip any field whose id or wire type they do not expect,
 * and end each struct with a stop marker.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class AuthDaemonExternal {
    /**
     * Calls share seqid_ and both protocols with no locking, so one call's reply must be fully
     * read before the next call is written.
     */
    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        protected int seqid_;

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // The same protocol serves both directions, as on a single two-way transport.
                return new Client(prot, prot);
            }

            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }

            public TServiceClient getClientInterface(TProtocol iprot, TProtocol oprot) {
                return getClient(iprot, oprot);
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

        @Override
        public ReturnAuthParameters authDevice(AuthParameters params, Device otherDevice) {
            try {
                // The counter is bumped before writing so the request and the expected reply share
                // the new id; the first call on a fresh client sends 1.
                int i = this.seqid_ + 1;
                this.seqid_ = i;
                this.oprot_.writeMessageBegin(new TMessage("authDevice", TMessageType.CALL, i));
                new authDevice_args(params, otherDevice).write(this.oprot_);
                this.oprot_.writeMessageEnd();
                // The flush must come before the read, or a buffered request may still be sitting
                // in the transport while the client waits for its reply.
                this.oprot_.getTransport().flush();
                TMessage msg = this.iprot_.readMessageBegin();
                // A server-side failure arrives as an EXCEPTION message; its body is decoded and
                // thrown in place of a result.
                if (msg.type == TMessageType.EXCEPTION) {
                    TApplicationException x = TApplicationException.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    throw x;
                } else if (msg.seqid != this.seqid_) {
                    // Reached when the reply's seqid differs from the one just sent, for example a
                    // reply for call 3 arriving while seqid_ is 4.
                    throw new TApplicationException(4, "authDevice failed: out of sequence response");
                } else {
                    authDevice_result result = new authDevice_result();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // If the reply had no success field, success stays null, and that case is
                    // reported as an unknown result rather than returned.
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "authDevice failed: unknown result");
                }
            } catch (Throwable thrown) {
                // Every failure, including checked TException subclasses from the transport,
                // escapes unchanged, so this override needs no throws clause.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so it never fails at run time; the declared return
            // type only lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Dispatches each incoming message by name to the wrapped Iface; authDevice is the only name
     * it recognises.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument form read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * Also accepts a header already read from iprot, in which case only the message body
         * remains to be read.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // The request's seqid is kept so the reply or error can echo it back for the client's
            // sequence check.
            int end = msg.seqid;
            try {
                if (msg.name.equals("authDevice")) {
                    authDevice_args args = new authDevice_args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    authDevice_result result = new authDevice_result();
                    // An exception from the implementation, other than a TProtocolException,
                    // propagates out of process with no reply written.
                    result.success = this.iface.authDevice(args.params, args.otherDevice);
                    oprot.writeMessageBegin(new TMessage("authDevice", TMessageType.REPLY, end));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // For an unknown method the body is skipped as one struct so the stream stays
                    // aligned for the next message, then an EXCEPTION reply naming the method is
                    // sent and true is returned.
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    iprot.readMessageEnd();
                    TApplicationException x2 = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    x2.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                return true;
            } catch (TProtocolException e) {
                // A malformed request body still gets an EXCEPTION reply carrying the parser's
                // message, and the false return tells the caller that processing failed.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, end));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Wire form of authDevice's two arguments: params as field 1 and otherDevice as field 2, both
     * nested structs.
     */
    public static final class authDevice_args implements Serializable {
        private static final TField OTHER_DEVICE_FIELD_DESC = new TField("otherDevice", TType.STRUCT, (short) 2);
        private static final TField PARAMS_FIELD_DESC = new TField("params", TType.STRUCT, (short) 1);
        public Device otherDevice;
        public AuthParameters params;

        public authDevice_args() {
        }

        public authDevice_args(AuthParameters params, Device otherDevice) {
            this.params = params;
            this.otherDevice = otherDevice;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Fields are read until the STOP marker, so they may arrive in any order.
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case (short) 1:
                            // A known id with the wrong wire type is skipped, leaving that field
                            // null instead of failing the read.
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            }
                            this.params = new AuthParameters();
                            this.params.read(iprot);
                            break;
                        case (short) 2:
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            }
                            this.otherDevice = new Device();
                            this.otherDevice.read(iprot);
                            break;
                        default:
                            // Unknown ids are skipped, so messages from senders that add fields
                            // can still be read.
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("authDevice_args"));
            // A null field is left out entirely, and the reader then leaves it null.
            if (this.params != null) {
                oprot.writeFieldBegin(PARAMS_FIELD_DESC);
                this.params.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.otherDevice != null) {
                oprot.writeFieldBegin(OTHER_DEVICE_FIELD_DESC);
                this.otherDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Carries the return value as field 0; no exception fields are encoded, so success is the only
     * field.
     */
    public static final class authDevice_result implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public ReturnAuthParameters success;

        public authDevice_result() {
        }

        public authDevice_result(ReturnAuthParameters success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case (short) 0:
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            }
                            this.success = new ReturnAuthParameters();
                            this.success.read(iprot);
                            break;
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("authDevice_result"));
            // A null success produces an empty struct, which the client turns into an
            // unknown-result error.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public interface Iface {
        ReturnAuthParameters authDevice(AuthParameters authParameters, Device device) throws TException;
    }

    public AuthDaemonExternal() {
    }
}
