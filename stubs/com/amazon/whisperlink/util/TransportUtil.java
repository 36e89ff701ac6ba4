// Stand-in of the WhisperLink host/platform (not served): server sockets for the channels. A secure
// one needs TLS key material; the stand-in host has none of its own, so it takes an SSLContext.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.platform.PasswordProvider;

import java.io.IOException;

import javax.net.ssl.SSLContext;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

public class TransportUtil {
    /** A plain TCP server socket on every interface; port 0 takes any free port. */
    public static TServerSocket getTCPServerSocket(int port) {
        try {
            return new TServerSocket(port);
        } catch (TTransportException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A TLS server socket; a null context means the platform's own keys, which the stand-in lacks. */
    public static TServerSocket getTCPServerSocket(int port, int clientTimeout, SSLContext context,
            PasswordProvider passwordProvider) {
        if (context == null) {
            throw new IllegalStateException("No TLS key material in the stand-in host");
        }
        try {
            return new TServerSocket(context.getServerSocketFactory().createServerSocket(port), clientTimeout);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
