/*
 * Implements the client and server sides of a single Thrift remote call, authorize, which takes a
 * Device and a Description and answers with an AuthResult. On the client, authorize writes an
 * authorize_args struct inside a call message, flushes, then reads the reply into an
 * authorize_result and returns its success field. On the server, Processor reads the message
 * header, decodes authorize_args, invokes the supplied Iface implementation and writes the answer
 * back as an authorize_result under the caller's sequence id. Both directions depend on the field
 * ids and type codes declared in the two nested structs matching on each end.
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
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class AuthService {
    public interface Iface {
        AuthResult authorize(Device from, Description to);
    }

    public static class Client implements Iface, TServiceClient {
        /**
         * Sequence id of the latest request. Each authorize call increments it before sending and
         * rejects a reply whose id differs.
         */
        protected int seqid_;
        protected TProtocol iprot_;
        protected TProtocol oprot_;

        /**
         * The input and output protocols may be the same object, as Factory.getClient(TProtocol)
         * arranges, or separate ones for each direction.
         */
        public Client(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        public AuthResult authorize(Device from, Description to) {
            try {
                // Message type 1 is a Thrift call. The seqid is pre-incremented, so the first
                // request on a new client carries 1.
                this.oprot_.writeMessageBegin(new TMessage("authorize", (byte)1, ++this.seqid_));
                authorize_args __args = new authorize_args(from, to);
                __args.write(this.oprot_);
                this.oprot_.writeMessageEnd();
                this.oprot_.getTransport().flush();
                TMessage __msg = this.iprot_.readMessageBegin();
                // Type 3 marks an exception reply: the server's TApplicationException is decoded
                // and rethrown once the message end has been consumed.
                if(__msg.type == 3) {
                    TApplicationException e = TApplicationException.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    throw e;
                } else if(__msg.seqid != this.seqid_) {
                    throw new TApplicationException(4, "authorize failed: out of sequence response");
                } else {
                    authorize_result __result = new authorize_result();
                    __result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // An absent success field means the reply carried no result, and this is
                    // reported as a missing-result application error rather than returned as null.
                    if(null != __result.success) {
                        return __result.success;
                    } else {
                        throw new TApplicationException(5, "authorize failed: unknown result");
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchecked, since Iface.authorize declares no checked exceptions.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class Factory implements TServiceClientFactory<Client> {
            public Factory() {
            }

            /**
             * Uses one protocol for both reading and writing.
             */
            public Client getClient(TProtocol iprot) {
                return new Client(iprot, iprot);
            }

            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }
    }

    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return this.process(iprot, oprot, (TMessage)null);
        }

        /**
         * Lets a caller that has already consumed the message header pass it in; with null, the
         * header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage __msg) throws TException {
            if(null == __msg) {
                __msg = iprot.readMessageBegin();
            }

            int seqid = ((TMessage)__msg).seqid;

            try {
                // Only the method name selects the handler; the incoming message type is not
                // checked.
                if(((TMessage)__msg).name.equals("authorize")) {
                    authorize_args args = new authorize_args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    authorize_result __result = new authorize_result();
                    // Exceptions thrown by the handler, other than TProtocolException, are not
                    // caught here and propagate to the caller of process without any reply being
                    // written.
                    __result.success = this.iface_.authorize(args.from, args.to);
                    // Type 2 is a reply, sent with the request's own seqid so that the client's
                    // sequence check passes.
                    oprot.writeMessageBegin(new TMessage("authorize", (byte)2, seqid));
                    __result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // Skips the unknown method's argument struct (type 12) so the input stays
                    // aligned for the next message, then answers with an unknown-method exception.
                    TProtocolUtil.skip(iprot, (byte)12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: \'" + ((TMessage)__msg).name + "\'");
                    oprot.writeMessageBegin(new TMessage(((TMessage)__msg).name, (byte)3, ((TMessage)__msg).seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }

                return true;
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(((TMessage)__msg).name, (byte)3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    public static final class authorize_result implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte)12, (short)0);
        public AuthResult success;

        public authorize_result() {
        }

        public authorize_result(AuthResult success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField __field = iprot.readFieldBegin();
                if(__field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }

                // When field 0 has the struct type it is read and the switch breaks. A mismatched
                // type falls through to default and is skipped, as are unknown ids.
                switch(__field.id) {
                    case 0:
                        if(__field.type == 12) {
                            this.success = new AuthResult();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                }

                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            TStruct __struct = new TStruct("authorize_result");
            oprot.writeStructBegin(__struct);
            // A null success writes an empty struct, which the client then treats as an unknown
            // result.
            if(null != this.success) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public static final class authorize_args implements Serializable {
        private static final TField FROM_FIELD_DESC = new TField("from", (byte)12, (short)1);
        private static final TField TO_FIELD_DESC = new TField("to", (byte)12, (short)2);
        public Device from;
        public Description to;

        public authorize_args() {
        }

        public authorize_args(Device from, Description to) {
            this.from = from;
            this.to = to;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField __field = iprot.readFieldBegin();
                if(__field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }

                // Unknown field ids, and fields whose type is not struct, are skipped rather than
                // rejected, so a peer may send extra fields; a missing field leaves the member
                // null.
                switch(__field.id) {
                    case 1:
                        if(__field.type == 12) {
                            this.from = new Device();
                            this.from.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, __field.type);
                        }
                        break;
                    case 2:
                        if(__field.type == 12) {
                            this.to = new Description();
                            this.to.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                }

                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            TStruct __struct = new TStruct("authorize_args");
            oprot.writeStructBegin(__struct);
            // Null members are left off the wire, so the server sees them as absent and passes
            // null to the handler.
            if(null != this.from) {
                oprot.writeFieldBegin(FROM_FIELD_DESC);
                this.from.write(oprot);
                oprot.writeFieldEnd();
            }

            if(null != this.to) {
                oprot.writeFieldBegin(TO_FIELD_DESC);
                this.to.write(oprot);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
