/*
 * Thrift server transport that listens on an Android LocalServerSocket bound to a service name. It
 * hands each accepted connection to a server-side TLocalSocket that carries the configured client
 * timeout. close() wakes a blocked accept by connecting a throwaway client, and acceptImpl returns
 * null when it finds the server socket cleared after waking.
 */
package com.amazon.whisperlink.port.android.transport;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.amazon.whisperlink.util.Log;

import java.io.IOException;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;

/*
 * ServerSocket that uses Android LocalSockets (UnixSockets) as transport. This
 * will create a LocalSocketServer connection
 */
public class TLocalServerSocket extends TServerTransport {

    private static final String TAG = "TLocalServerSocket";
    private LocalServerSocket serverSocket_ = null;
    private int clientTimeout_ = 0;

    /**
     * The socket is bound and listening once constructed, which is why listen() does nothing; a
     * bind failure becomes a TTransportException.
     */
    public TLocalServerSocket(String serviceName, int clientTimeout) throws TTransportException {
        Log.debug(TAG, "creating server socket");
        if (serviceName == null)
            throw new NullPointerException("service name cannot be null.");
        clientTimeout_ = clientTimeout;
        try {
            serverSocket_ = new LocalServerSocket(serviceName);
        } catch (IOException e) {
            serverSocket_ = null;
            e.printStackTrace();
            throw new TTransportException("Could not create ServerSocket on '" + serviceName + "'.");
        }
    }

    @Override
    protected TLocalSocket acceptImpl() throws TTransportException {
        if (serverSocket_ == null) {
            throw new TTransportException(TTransportException.NOT_OPEN, "No underlying server socket.");
        }
        try {
            // Blocks until a client connects or close() makes its wake-up connection.
            LocalSocket sock = serverSocket_.accept();
            // allow closing socket to get up from accept method
            if (serverSocket_ == null) {
                return null;
            }
            // Each accepted socket is named after the server's address and counts its read retries
            // from clientTimeout_.
            return new TLocalSocket(serverSocket_.getLocalSocketAddress().getName(), sock,
                    clientTimeout_);
        } catch (IOException iox) {
            throw new TTransportException(iox);
        }
    }

    @Override
    public void close() {
        if (serverSocket_ != null) {
            try {
                LocalSocketAddress address = serverSocket_.getLocalSocketAddress();
                // Connecting a throwaway client unblocks any thread waiting in accept before the
                // server socket is closed.
                LocalSocket socket = new LocalSocket();
                socket.connect(address);
                socket.close();
                if (serverSocket_ != null) {
                    serverSocket_.close();
                } else {
                    Log.error(TAG, "Server socket interrupted, server socket is null");
                }
            } catch (IOException e) {
                // Don't re-throw, we tried to blow it up, this stops retry
                // loops
                Log.error(TAG, "Could not close server socket.", e);
            } finally {
                // Cleared even when closing fails, so a second close() does nothing and acceptImpl
                // sees the shutdown.
                serverSocket_ = null;
            }
        }
    }

    @Override
    public void interrupt() {
        close();
    }

    @Override
    public void listen() {
        // Not needed
    }
}
