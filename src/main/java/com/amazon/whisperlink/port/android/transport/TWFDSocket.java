/*
 * Thrift transport that reaches a peer over Wi-Fi Direct. open() joins or reuses a peer-to-peer
 * connection to the given MAC address, waits for the connection listener to report the peer's IP
 * address, then opens an ordinary TSocket to that address and port. Reads, writes and flush pass
 * to that TSocket and do nothing, or read returns -1, before it exists. close() closes the
 * TSocket, removes the Wi-Fi Direct group and unregisters the listener from the factory.
 */
package com.amazon.whisperlink.port.android.transport;

import android.net.wifi.p2p.WifiP2pManager;

import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;

import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Transport to a remote device reached over a Wifi Direct connection.
 * 
 */
public class TWFDSocket extends TTransport {
    private static final String TAG = "TWFDSocket";
    /**
     * Maximum wait in ms for the Wi-Fi Direct link to come up, separate from the TCP connect
     * timeout given to the constructor.
     */
    private static final int CONNECT_TIMEOUT = 20000;

    protected TSocket socket;

    private int port;
    private final int connectTimeout;
    private int readTimeout;
    private String macAddress = null;
    private TWFDSocketFactory factory;
    private WifiDirectConnectionManager mManager;
    private TWFDSocketFactory.ConnListener connectionListener;

    // As long as this constructor is used then the socket will NOT connect
    public TWFDSocket() {
        super();
        this.connectTimeout = 0;
    }

    public TWFDSocket(String macAddress, int port, TWFDSocketFactory factory, int connectTimeout,
            int readTimeout) {
        super();
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.macAddress = macAddress;
        this.factory = factory;
        // The connection manager comes from the factory, and its channel and manager are read
        // under its lock.
        this.mManager = factory.getCommunicationManager();
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        tearDownSocket();
    }

    @Override
    public void flush() throws TTransportException {
        if (socket != null) {
            socket.flush();
        }
    }

    @Override
    public boolean isOpen() {
        return socket != null && socket.isOpen();
    }

    @Override
    public void open() throws TTransportException {
        if (!mManager.isEnabled()) {
            throw new TTransportException("Wifi Direct is not enabled.");
        }

        // A new listener is made on each open() and registered with the factory before the connect
        // or info request, so it can receive the result.
        connectionListener = new TWFDSocketFactory.ConnListener(macAddress, factory.mManager);
        factory.addConnectedListener(connectionListener);
        WifiP2pManager.Channel channel;
        WifiP2pManager manager;

        // The channel and manager are read as a pair under the manager's lock.
        synchronized (mManager) {
            channel = mManager.getChannel();
            manager = mManager.getManager();
        }
        // if we are connected already we don't need to reconnect, we can just
        // get the connection info
        if (mManager.isConnected()) {
            Log.debug(TAG, "is connected already");
            manager.requestConnectionInfo(channel, connectionListener);
        } else {
            Log.debug(TAG, "not conencted, need to make a connection");
            manager.connect(channel, WifiDirectConnectionManager.getConfig(macAddress),
                    connectionListener);
        }

        // Checked under the listener's own lock before waiting, so a link that is already reported
        // skips the 20 s wait.
        synchronized (connectionListener) {
            if (!connectionListener.isConnected()) {
                try {
                    connectionListener.wait(CONNECT_TIMEOUT);
                } catch (InterruptedException e) {
                    Log.error(TAG, "Interrupted waiting for connect", e);
                }
            }
        }

        // Checked again after the wait, which can end by timeout or interruption without a
        // connection.
        if (!connectionListener.isConnected()) {
            throw new TTransportException("Failed to connect to remote Wifi Direct device!");
        }
        String targetIp = connectionListener.getTargetIpAddr();
        Log.debug(TAG, "target Ip address to connect to=" + targetIp);
        // With no target IP no socket can be created, so open() fails.
        if (!StringUtil.isEmpty(targetIp)) {
            socket = new TSocket(targetIp, port, connectTimeout);
        } else {
            throw new TTransportException("No target IP address for remote Wifi Direct device!");
        }

        // The read timeout is applied only after the TCP connection succeeds.
        socket.open();
        socket.setTimeout(readTimeout);
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        if (socket != null) {
            return socket.read(buf, off, len);
        }

        return -1;
    }

    /**
     * Affects only the socket that is open now; the readTimeout field used by a later open() keeps
     * its constructor value.
     */
    public void setReadTimeout(int readTimeout) {
        if (socket != null) {
            socket.setTimeout(readTimeout);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        if (socket != null) {
            socket.write(buf, off, len);
        }
    }

    /**
     * Returns early for an instance built with the no-argument constructor, which has no manager.
     * Group removal runs asynchronously and its outcome is only logged.
     */
    protected void tearDownSocket() {
        if (mManager == null) {
            return;
        }
        WifiP2pManager.Channel channel;
        WifiP2pManager manager;
        synchronized (mManager) {
            channel = mManager.getChannel();
            manager = mManager.getManager();
        }
        manager.removeGroup(channel, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
                Log.debug(TAG, "removing group success");
            }

            @Override
            public void onFailure(int reason) {
                Log.debug(TAG, "removing group failed");
            }
        });

        if (connectionListener != null) {
            factory.removeConnectedListenner(connectionListener);
        }
    }

}
