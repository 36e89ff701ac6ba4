/*
 * Wraps the Android WifiP2pManager. It owns a P2P channel, a handler thread and a broadcast
 * receiver, and turns Wi-Fi P2P system broadcasts into calls on registered WFDListeners: enabled
 * state, peer lists, connection state and this-device updates. Construction rejects API levels
 * below 17 and fails without the P2P service. start creates the handler thread, binds the channel
 * to its looper and registers the receiver; stop undoes all three. handleBroadcast is
 * synchronized, so flag updates and most listener notifications happen under this object's lock.
 */
package com.amazon.whisperlink.port.android.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.util.Log;

import java.util.HashSet;
import java.util.Set;

public class WifiDirectConnectionManager implements WifiP2pManager.ChannelListener {

    /**
     * Static so it holds only the manager reference, forwarding every received intent to
     * handleBroadcast.
     */
    private static class WFDBroadcastReceiver extends BroadcastReceiver {

        WifiDirectConnectionManager listener;

        WFDBroadcastReceiver(WifiDirectConnectionManager mgr) {
            listener = mgr;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            listener.handleBroadcast(context, intent);
        }
    }

    /*
     * A structure to hold a Channel and a WifiP2pManager
     */
    public static class WifiDirectPair {
        /**
         * getWifiDirectPair after stop yields a null channel, so isValid returns false.
         */
        public WifiP2pManager.Channel channel;
        public WifiP2pManager manager;

        public WifiDirectPair(WifiP2pManager mgr, WifiP2pManager.Channel ch) {
            channel = ch;
            manager = mgr;
        }

        public boolean isValid() {
            return channel != null && manager != null;
        }

        @Override
        public String toString() {
            return "channel=" + channel + ", manager=" + manager;
        }
    }

    /**
     * connected, deviceUpdated and setEnabled are called from handleBroadcast with this manager's
     * lock held. peersAvailable is called from the platform's peer-list callback instead.
     */
    public interface WFDListener {
        void connected(boolean isConnected, String ipAddr);

        void deviceUpdated(WifiP2pDevice device);

        void peersAvailable(WifiP2pDeviceList peers);

        void setEnabled(boolean enabled);
    }

    private static final String TAG = "WifiDirectConnectionManager";

    /**
     * In milliseconds; it delays the peer query after P2P becomes enabled while discovery is not
     * running.
     */
    private static final long DELAY_BEFORE_REQUEST_PEERS_AFTER_WIFI_ENABLED = 2000L;

    private Context ctx;
    /**
     * Mirrors discovery broadcasts and is reset when P2P is disabled.
     */
    private boolean discoveryStarted;
    private boolean isConnected;
    /*
     * Indicates if Wifi P2P is enabled on the device.
     */
    private boolean isEnabled;
    private Handler handler;
    private HandlerThread handlerThread;
    private Set<WFDListener> listeners;
    private WFDBroadcastReceiver receiver;

    /**
     * Makes start and stop idempotent: a second start returns early, and stop tears down only
     * after a start.
     */
    private boolean started;

    private WifiP2pManager wifiP2pManager;

    private WifiP2pManager.Channel wifiP2pChannel;


    /*
     * Called from TWFDSocketFactory.initialize
     */
    public WifiDirectConnectionManager(Context context) throws InstantiationException {
        // Wi-Fi P2P support is required from API 17 upward, so older devices fail construction
        // before any state is created.
        if (Build.VERSION.SDK_INT < 17) {
            Log.debug(TAG, "Fail to create wifi direct connection manager");
            throw new InstantiationException("Unsupported API version:" + Build.VERSION.SDK_INT);
        }
        initialize(context);
    }

    private IntentFilter buildWifiP2pIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        return filter;
    }

    private void deviceUpdated(WifiP2pDevice device) {
        for (WFDListener listener : listeners) {
            listener.deviceUpdated(device);
        }
    }

    /**
     * Builds a push-button WPS connect config for the given MAC.
     */
    public static WifiP2pConfig getConfig(String macAddress) {
        WifiP2pConfig wifiP2pConfig = new WifiP2pConfig();
        wifiP2pConfig.deviceAddress = macAddress;
        wifiP2pConfig.wps.setup = WpsInfo.PBC;
        // 0 is the lowest inclination to become group owner
        wifiP2pConfig.groupOwnerIntent = 0;
        return wifiP2pConfig;
    }

    private void handleConnectionChange(Intent intent) {
        Log.debug(TAG, "connection changed");
        // A missing extra yields null, which setConnected treats as disconnected.
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
        setConnected(networkInfo);
    }

    private void handleDeviceChange(Intent intent) {
        Log.debug(TAG, "this device changed");
        WifiP2pDevice device = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
        deviceUpdated(device);
    }

    private void handleDiscoveryChange(Intent intent) {
        Log.debug(TAG, "discovery changed");
        // A missing extra counts as stopped. Any other value leaves the flag unchanged.
        int state = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED);
        if (state == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED) {
            Log.debug(TAG, "discovery started");
            discoveryStarted = true;
        } else if (state == WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED) {
            Log.debug(TAG, "discovery stoppped");
            discoveryStarted = false;
        }
    }

    private void handlePeersChange(Intent intent) {
        Log.debug(TAG, "peer list changed");
        // Request available peers from the wifi p2p manager. This is an
        // asynchronous call and the listeners are notified with a
        // callback on PeerListListener.onPeersAvailable()
        requestPeers(0);
    }

    private void handleStateChange(Intent intent) {
        int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED);
        Log.debug(TAG, "wifi p2p state changed=" + state);
        // Every state other than DISABLED counts as enabled. For example, an ENABLED broadcast
        // while discovery is off schedules a peer query 2000 ms later.
        if (state == WifiP2pManager.WIFI_P2P_STATE_DISABLED) {
            setEnabled(false);
            discoveryStarted = false;
        } else {
            setEnabled(true);
            if (!discoveryStarted) {
                Log.debug(TAG, "Wifi is back but we are not discovering.");
                requestPeers(DELAY_BEFORE_REQUEST_PEERS_AFTER_WIFI_ENABLED);
            }
        }
    }

    private void peersAvailable(WifiP2pDeviceList peers) {
        for (WFDListener listener : listeners) {
            listener.peersAvailable(peers);
        }
    }

    /**
     * Posts to the handler, so it depends on start(): the handler exists only between start and
     * stop. The peer result is delivered to the listeners from the platform callback.
     */
    private void requestPeers(long delay) {
        handler.postDelayed(new Runnable() {
            public void run() {
                wifiP2pManager.requestPeers(
                        wifiP2pChannel,
                        new WifiP2pManager.PeerListListener() {
                            public void onPeersAvailable(WifiP2pDeviceList peers) {
                                peersAvailable(peers);
                            }
                        });
            }
        }, delay);
    }

    /*
     * Called from handleBroadcast
     */
    private void setConnected(NetworkInfo networkInfo) {
        String ipAddr = null;
        if (networkInfo != null && networkInfo.isConnected()) {
            Log.debug(TAG, "Set connected=" + networkInfo.isConnected());
            isConnected = true;
            ipAddr = DeviceUtil.getLocalWFDIPAddress();
        } else {
            Log.debug(TAG, "Set connected=false");
            isConnected = false;
        }
        for (WFDListener listener : listeners) {
            listener.connected(isConnected, ipAddr);
        }
    }

    /**
     * Notifies only on an actual change; two ENABLED broadcasts in a row produce one listener
     * call.
     */
    private void setEnabled(boolean enabled) {
        if (isEnabled == enabled) {
            return;
        }
        isEnabled = enabled;
        for (WFDListener listener : listeners) {
            listener.setEnabled(isEnabled);
        }
    }

    /**
     * Backed by a HashSet, so adding the same listener twice keeps one entry.
     */
    synchronized public void addListener(WFDListener listener) {
        listeners.add(listener);
    }

    public synchronized WifiP2pManager.Channel getChannel() {
        return wifiP2pChannel;
    }

    /*
     * Called from TWFDSocketFactory.ConnListener
     */
    public synchronized WifiP2pManager getManager() {
        return wifiP2pManager;
    }

    /**
     * A snapshot: a later channel re-initialization is not reflected in an already returned pair.
     */
    synchronized public WifiDirectPair getWifiDirectPair() {
        return new WifiDirectPair(wifiP2pManager, wifiP2pChannel);
    }

    /*
     * Called from WFDBroadcastReceiver.onReceive
     */
    public synchronized void handleBroadcast(Context context, Intent intent) {
        // Actions not in the filter fall through every branch and are ignored.
        String action = intent.getAction();
        Log.debug(TAG, "intent received=" + action);
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // Determine if Wifi P2P mode is enabled or not and notify
            // the listeners.
            handleStateChange(intent);
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            handlePeersChange(intent);
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            handleConnectionChange(intent);
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            handleDeviceChange(intent);
        } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
            handleDiscoveryChange(intent);
        }
    }

    /**
     * Replaces the listener set and receiver, so calling it again drops every registered listener.
     */
    public synchronized void initialize(Context context) throws InstantiationException {
        ctx = context;
        wifiP2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (wifiP2pManager == null) {
            throw new InstantiationException("Fail to get wifi p2p service");
        }
        isEnabled = false;
        isConnected = false;

        listeners = new HashSet<WFDListener>();
        receiver = new WFDBroadcastReceiver(this);
    }

    public synchronized boolean isConnected() {
        return isConnected;
    }

    public synchronized boolean isDiscoveryStarted() {
        return discoveryStarted;
    }

    public synchronized boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Re-creates the channel on the existing handler thread's looper, with this manager again as
     * the channel listener.
     */
    public synchronized void onChannelDisconnected() {
        // we will try once more.
        Log.info(TAG, "Wifi P2P Channel disconnected");
        wifiP2pChannel = wifiP2pManager.initialize(ctx, handlerThread.getLooper(), this);
    }

    public synchronized boolean removeListener(WFDListener listener) {
        return listeners.remove(listener);
    }

    synchronized public void start() {

        if (started) {
            return;
        }

        // Quits any previous handler thread before creating its replacement, so only one thread
        // backs the channel and handler.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("WFD Connection Mgr Handler");
        handlerThread.start();
        // The channel is bound to the new thread's looper, so platform callbacks run off the main
        // thread; this manager listens for the channel's loss.
        wifiP2pChannel = wifiP2pManager.initialize(ctx, handlerThread.getLooper(), this);
        handler = new Handler(handlerThread.getLooper());

        // Registering the receiver is the last step, so broadcasts only arrive once the channel
        // and handler exist.
        ctx.registerReceiver(receiver, buildWifiP2pIntentFilter());
        started = true;
    }

    /**
     * Unregisters the receiver first, then drops the channel and handler, so getChannel returns
     * null until the next start.
     */
    synchronized public void stop() {
        Log.info(TAG, "WifiDirectConnectionManager stop.");
        if (started) {
            ctx.unregisterReceiver(receiver);
            handlerThread.interrupt();
            handlerThread.quit();
            handlerThread = null;
            wifiP2pChannel = null;
            handler = null;
            started = false;
        }
    }
}
