/*
 * Provides a Wi-Fi Direct communication channel for the transport layer. It hands out Thrift
 * server sockets on ephemeral ports, client transports built from a peer's hardware address, and a
 * local Route built from the p2p0 interface MAC and the server ports. initialize must run first,
 * because it creates the WifiDirectConnectionManager, registers this factory as its listener and
 * creates the listener list. When the manager reports a connection change, connected() asks the
 * platform for connection and group info and resolves each registered ConnListener to an IP
 * address or a failure. Each outcome is signalled with notifyAll on that listener's monitor.
 */
package com.amazon.whisperlink.port.android.transport;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.android.util.RouteUtil;
import com.amazon.whisperlink.platform.PasswordProvider;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.TCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TExternalCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TransportFeatures;
import com.amazon.whisperlink.transport.TransportOptions;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.TransportUtil;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TWFDSocketFactory implements TExternalCommunicationChannelFactory, WifiDirectConnectionManager.WFDListener {

    /**
     * Tracks one connection attempt to a peer identified by MAC address. It can also drive its own
     * connection-info and group-info queries as a platform callback. Every outcome that changes
     * the connected flag does so while holding this object's lock and then calls notifyAll, so any
     * thread waiting on the listener wakes up.
     */
    public static class ConnListener implements WifiP2pManager.ActionListener, WifiP2pManager.ConnectionInfoListener,
            WifiP2pManager.GroupInfoListener, ConnectedListener {
        private final WifiDirectConnectionManager manager;
        private final String mTargetMacAddr;
        /**
         * Stays null until connected() supplies an address or a group-info match resolves one.
         */
        private String mTargetIpAddr;
        /**
         * Cached by onConnectionInfoAvailable so that onGroupInfoAvailable, when this device is a
         * client, can report the owner's IP as the target IP.
         */
        private String mGroupOwnerIpAddr;
        private boolean connected;

        public ConnListener(String address, WifiDirectConnectionManager mgr) {
            mTargetMacAddr = address;
            manager = mgr;
            connected = false;
            mTargetIpAddr = null;
        }

        public synchronized void connected(String ipAddr) {
            mTargetIpAddr = ipAddr;
            connected = true;
            notifyAll();
        }

        public synchronized void connectionFailed() {
            connected = false;
            notifyAll();
        }

        public String getMacAddress() {
            return mTargetMacAddr;
        }

        public String getTargetIpAddr() {
            return mTargetIpAddr;
        }

        public synchronized boolean isConnected() {
            return connected;
        }

        /**
         * The manager's lock is released before this listener's lock is taken, so the two are
         * never held together here.
         */
        public void onConnectionInfoAvailable(WifiP2pInfo p2pInfo) {
            Log.debug(TAG + CONN_LISTENER, "conenctionInfoAvailable: groupOwner=" + p2pInfo.groupOwnerAddress +
                    "isOwner=" + p2pInfo.isGroupOwner);
            WifiP2pManager mgr;
            WifiP2pManager.Channel ch;
            synchronized (manager) {
                mgr = manager.getManager();
                ch = manager.getChannel();
            }
            synchronized (this) {
                // A formed group starts a second asynchronous query, with this object as its
                // callback. Without a group, waiters are woken with connected left false.
                if (p2pInfo.groupFormed) {
                    mGroupOwnerIpAddr = p2pInfo.groupOwnerAddress.getHostAddress();
                    mgr.requestGroupInfo(ch, this);
                } else {
                    connected = false;
                    notifyAll();
                }
            }
        }

        /**
         * Any failure of the platform action marks the attempt failed, whatever the reason code
         * is.
         */
        public synchronized void onFailure(int reason) {
            connected = false;
            notifyAll();
        }

        public synchronized void onGroupInfoAvailable(WifiP2pGroup group) {
            // As group owner, scans the client list for the target MAC and derives the client IP
            // through DeviceUtil. notifyAll runs even when no client matches, and in that case
            // connected keeps its previous value.
            if ((group.isGroupOwner()) == true) {
                Log.debug(TAG, "current device is group owner");
                Collection<WifiP2pDevice> clients = group.getClientList();
                for (WifiP2pDevice client : clients) {
                    Log.debug(TAG, "device mac=" + client.deviceAddress);
                    if (mTargetMacAddr.equals(client.deviceAddress)) {
                        mTargetIpAddr = DeviceUtil.getWFDClientIpAddrFromMacAddr(mTargetMacAddr, 4);
                        Log.debug(TAG, "found target device=" + mTargetMacAddr + ", target ip address=" +
                                mTargetIpAddr);
                        connected = true;
                        break;
                    }
                }
                notifyAll();
            } else {
                Log.debug(TAG, "current device is not group owner, target mac=" + mTargetIpAddr +
                        ", group ownerMac=" + group.getOwner().deviceAddress);
                if (mTargetMacAddr.equals(group.getOwner().deviceAddress)) {
                    Log.debug(TAG, "target mac is group owner mac=" + mTargetIpAddr);
                    mTargetIpAddr = mGroupOwnerIpAddr;
                    connected = true;
                    notifyAll();
                }
            }
        }

        /**
         * Intentionally empty; the result of the action arrives later through the info callbacks
         * or onFailure.
         */
        public synchronized void onSuccess() {
        }
    }

    public static final String P2P0_INTERFACE = "p2p0";
    public static final String P2P_P2P0_INTERFACE = "p2p-p2p0";
    public static final String COMM_CHANNEL_ID = "wfd";
    private static final String TAG = "TWFDSocketFactory";
    private static final String CONN_LISTENER = "_ConnListener";
    /**
     * Stored in the TransportFeatures that compareTo uses to order this factory against others.
     */
    private static final int PRIORITY = 2;
    private static final int RETRIES = 4;
    protected WifiDirectConnectionManager mManager;
    protected List<ConnectedListener> connectedListeners;
    private PasswordProvider serverPasswordProvider;
    /**
     * -1 until the matching server transport is created. getLocalConnInfo copies both ports into
     * the Route.
     */
    private int secureServerSocketPort = -1;
    private int serverSocketPort = -1;
    private volatile boolean mSocketFactoryStarted = false;
    private TransportFeatures mFeatures;
    /**
     * Cached after the first successful lookup and never rebuilt. Its ports are therefore the
     * values current at that first call, so the server transports should be created before
     * getLocalConnInfo is first called.
     */
    private Route deviceAddress;

    public int compareTo(TCommunicationChannelFactory channelFactory) {
        return getTransportFeatures().compareTo(channelFactory.getTransportFeatures());
    }

    /**
     * The state and ipAddr arguments are ignored, and nothing happens when no ConnListener is
     * registered. The platform answers asynchronously, so the nested callbacks run after this
     * method has returned and take the factory lock again before walking the list. For example, as
     * group owner with clients {aa, bb} and listeners for bb and cc, bb gets connected() with its
     * derived IP and cc gets connectionFailed().
     */
    public synchronized void connected(boolean state, String ipAddr) {
        if (connectedListeners.size() == 0) {
            return;
        }
        WifiP2pManager mgr;
        WifiP2pManager.Channel ch;
        synchronized (mManager) {
            mgr = mManager.getManager();
            ch = mManager.getChannel();
        }
        mgr.requestConnectionInfo(ch, new WifiP2pManager.ConnectionInfoListener() {
            public void onConnectionInfoAvailable(WifiP2pInfo p2pInfo) {
                if (p2pInfo.groupFormed) {
                    final String groupOwnerIp = p2pInfo.groupOwnerAddress.getHostAddress();
                    Log.debug(TAG, "group owner ip address=" + groupOwnerIp);
                    mgr.requestGroupInfo(ch, new WifiP2pManager.GroupInfoListener() {
                        public void onGroupInfoAvailable(WifiP2pGroup group) {
                            if ((group.isGroupOwner()) == false) {
                                Log.debug(TAG, "current device is not group owner, group owner=" +
                                    group.getOwner().deviceAddress);
                                String owner = group.getOwner().deviceAddress;
                                synchronized (TWFDSocketFactory.this) {
                                    for (ConnectedListener listener : connectedListeners) {
                                        // As a client, only the listener whose MAC equals a
                                        // non-empty owner MAC succeeds, with the owner's IP. Every
                                        // other listener fails.
                                        if (!StringUtil.isEmpty(owner) && owner.equals(listener.getMacAddress())) {
                                            listener.connected(groupOwnerIp);
                                        } else {
                                            listener.connectionFailed();
                                        }
                                    }
                                }
                            } else {
                                Log.debug(TAG, "current device is group owner");
                                Collection<WifiP2pDevice> clients = group.getClientList();
                                Set<String> addresses = new HashSet<String>();
                                for (WifiP2pDevice client : clients) {
                                    addresses.add(client.deviceAddress);
                                }
                                Log.debug(TAG, "group members=" + addresses);
                                synchronized (TWFDSocketFactory.this) {
                                    for (ConnectedListener listener : connectedListeners) {
                                        if (!addresses.isEmpty() && addresses.contains(listener.getMacAddress())) {
                                            String clientAddr = DeviceUtil.getWFDClientIpAddrFromMacAddr(
                                                listener.getMacAddress(), 4);
                                            listener.connected(clientAddr);
                                        } else {
                                            listener.connectionFailed();
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    synchronized (TWFDSocketFactory.this) {
                        for (ConnectedListener listener : connectedListeners) {
                            listener.connectionFailed();
                        }
                    }
                }
            }
        });
    }

    public void deviceUpdated(WifiP2pDevice newDeviceInfo) {
    }

    public String getCommunicationChannelId() {
        return COMM_CHANNEL_ID;
    }

    public WifiDirectConnectionManager getCommunicationManager() {
        return mManager;
    }

    public String getConnectionMetadata(Route addr) {
        return null;
    }

    /**
     * Scans the network interfaces on the first call. The first supported interface with a
     * non-empty MAC becomes the Route. If nothing matches or an exception is thrown, null is
     * returned and the scan is retried on the next call.
     */
    public Route getLocalConnInfo() {
        try {
            if (deviceAddress == null) {
                Enumeration<NetworkInterface> ifList = NetworkInterface.getNetworkInterfaces();
                for (NetworkInterface intf : Collections.list(ifList)) {
                    String name = intf.getName();
                    if (supportInterface(name)) {
                        Log.debug(TAG, "interface name=" + name);
                        byte[] mac = intf.getHardwareAddress();
                        String macAddr = DeviceUtil.getMacAddress(mac);
                        if (!StringUtil.isEmpty(macAddr)) {
                            deviceAddress = RouteUtil.createRouteWithMacAddr(macAddr);
                            deviceAddress.setSecurePort(secureServerSocketPort);
                            deviceAddress.setUnsecurePort(serverSocketPort);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "Can't find local address", e);
        }
        return deviceAddress;
    }

    public String getLocalTransportConnInfo(TTransport transport) throws TTransportException {
        throw new TTransportException("Operation not yet implemented");
    }

    public SSLKeys getPublicKeys(TTransport transport) {
        return null;
    }

    public Route getRouteFromConnectionMetadata(String metadata, TTransport transport) {
        return null;
    }

    /**
     * Port 0 lets the system choose a free port. The field is reset first, so if socket creation
     * throws it holds -1 rather than a stale port.
     */
    public TServerTransport getSecureServerTransport() {
        secureServerSocketPort = -1;
        TServerSocket serverTransport =
            TransportUtil.getTCPServerSocket(0, 0, null,
                serverPasswordProvider);
        secureServerSocketPort = serverTransport.getServerSocket().getLocalPort();
        return serverTransport;
    }

    /**
     * Requires options carrying a Route. The connection goes to the Route's hardware address on
     * its secure port.
     */
    public TTransport getSecureTransport(TransportOptions transportOptions) throws TTransportException {
        if (transportOptions != null && transportOptions.getConnInfo() != null) {
            return getSocket(transportOptions.getConnInfo(), transportOptions.getConnectTimeout(),
                transportOptions.getReadTimeout(), transportOptions.getConnInfo().getSecurePort());
        }
        throw new TTransportException("No transport options specified");
    }

    /**
     * Same as the secure variant but without the password provider, recording the unsecure port.
     */
    public TServerTransport getServerTransport() {
        serverSocketPort = -1;
        TServerSocket serverTransport = TransportUtil.getTCPServerSocket(0);
        serverSocketPort = serverTransport.getServerSocket().getLocalPort();
        return serverTransport;
    }

    /**
     * Uses the Route's unsecure port; otherwise identical to getSecureTransport.
     */
    public TTransport getTransport(TransportOptions transportOptions) throws TTransportException {
        if (transportOptions != null && transportOptions.getConnInfo() != null) {
            return getSocket(transportOptions.getConnInfo(), transportOptions.getConnectTimeout(),
                transportOptions.getReadTimeout(), transportOptions.getConnInfo().getUnsecurePort());
        }
        throw new TTransportException("No transport options specified");
    }

    public TransportFeatures getTransportFeatures() {
        // Created lazily on first use with only the priority set.
        if (mFeatures == null) {
            mFeatures = new TransportFeatures();
            mFeatures.setPriority(PRIORITY);
        }
        return mFeatures;
    }

    /**
     * The device argument must be an Android Context. The manager constructor throws
     * InstantiationException on API levels below 17 or when no Wi-Fi P2P service exists.
     */
    public void initialize(Object device, PasswordProvider passwordProvider) throws InstantiationException {
        mManager = new WifiDirectConnectionManager((Context) device);
        mManager.addListener(this);
        connectedListeners = new ArrayList<ConnectedListener>();
        this.serverPasswordProvider = passwordProvider;
    }

    public boolean isAvailableOnSleep() {
        return false;
    }

    public boolean isChannelReady() {
        return false;
    }

    public boolean isDiscoverable() {
        return true;
    }

    /**
     * A network connect or disconnect simply starts or stops the connection manager.
     */
    @Override
    public void onNetworkConnected() {
        start();
    }

    @Override
    public void onNetworkDisconnected() {
        stop();
    }

    public Route parseRoute(String connInfo) throws TTransportException {
        throw new TTransportException("Operation not yet implemented");
    }

    public void peersAvailable(WifiP2pDeviceList peers) {
    }

    public synchronized void removeConnectedListenner(ConnListener connListener) {
        connectedListeners.remove(connListener);
    }

    /**
     * Called by the manager when Wi-Fi P2P turns on or off.
     */
    public synchronized void setEnabled(boolean enabled) {
        if (enabled) {
            start();
        } else {
            stop();
        }
    }

    /**
     * The flag is checked and set under the manager's lock, so concurrent calls start the manager
     * only once.
     */
    public void start() {
        synchronized (mManager) {
            if(mSocketFactoryStarted)
                return;
            mManager.start();
            mSocketFactoryStarted = true;
        }
    }

    /**
     * Not guarded by the flag; WifiDirectConnectionManager.stop checks its own started state.
     */
    public void stop() {
        synchronized (mManager) {
            mManager.stop();
            mSocketFactoryStarted = false;
        }
    }

    /**
     * Case-insensitive exact match: "P2P0" is accepted, while "p2p-p2p0-1" and null are rejected.
     */
    public boolean supportInterface(String network) {
        if (StringUtil.isEmpty(network)) {
            return false;
        }
        return network.equalsIgnoreCase(P2P0_INTERFACE);
    }

    /**
     * Null is ignored, and a listener already present (by equals) is not added twice.
     */
    public synchronized void addConnectedListener(TWFDSocketFactory.ConnListener connListener) {
        if (connListener != null && !connectedListeners.contains(connListener)) {
            connectedListeners.add(connListener);
        }
    }

    /**
     * The socket is addressed by the Route's hardware address, not by an IP, and receives this
     * factory as a collaborator.
     */
    private TWFDSocket getSocket(Route addr, int timeout, int sockTimeout, int port) {
        Log.debug(TAG, "device route for socket=" + addr);
        return new TWFDSocket(addr.getHardwareAddr(), port, this, timeout, sockTimeout);
    }

    /**
     * The contract connected() drives: each registered listener receives either an IP address or a
     * failure.
     */
    private interface ConnectedListener {
        void connected(String ipAddr);

        void connectionFailed();

        String getMacAddress();

        String getTargetIpAddr();
    }
}
