// Stand-in of the WhisperLink host/platform (not served): the host's server. It serves the system
// services registered with it on the channels it is given, every service on every channel: a caller
// names the service in the TWhisperLinkTransport header. Each call runs with its transport as the
// current one (getCurrentTransport). It checks no access level or token on the way in; bind it to
// loopback (serveLoopback) so only this machine reaches it. Stopping ends the accepting; an open
// connection ends when its caller hangs up.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.core.platform.DefaultSystemService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class WPServer {
    private static final String TAG = "WPServer";
    private static final ThreadLocal<TTransport> currentTransport = new ThreadLocal<>();
    private final Map<String, TProcessor> processors = new ConcurrentHashMap<>();
    private final List<TServerTransport> serverTransports = new CopyOnWriteArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WPServer");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean stopped;

    public static TTransport getCurrentTransport() {
        return currentTransport.get();
    }

    /** Serves a system service and registers its description on the platform's local device. */
    public void register(DefaultSystemService service) {
        Description description = service.getSystemServiceDescription();
        this.processors.put(description.sid, service.createProcessor());
        PlatformCoreManager platform = PlatformCoreManager.getPlatform();
        platform.registerService(description, platform.getAppId());
    }

    /** Serves on a TCP port of the loopback address (0 takes any free one); returns the port. */
    public int serveLoopback(int port) throws TTransportException {
        try {
            ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            serve(new TServerSocket(socket), TWhisperLinkTransport.CHANNEL_INET);
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }

    public void serve(final TServerTransport serverTransport, final String channel)
            throws TTransportException {
        serverTransport.listen();
        this.serverTransports.add(serverTransport);
        this.threads.execute(() -> {
            while (!this.stopped) {
                final TTransport accepted;
                try {
                    accepted = serverTransport.accept();
                } catch (TTransportException e) {
                    if (!this.stopped) {
                        Log.warning(TAG, "Stopped accepting on " + channel, e);
                    }
                    return;
                }
                this.threads.execute(() -> handle(accepted, channel));
            }
        });
    }

    private void handle(TTransport accepted, String channel) {
        try {
            TWhisperLinkTransport transport = TWhisperLinkTransport.accept(accepted, channel);
            TProcessor processor = this.processors.get(transport.getServiceId());
            if (processor == null) {
                Log.warning(TAG, "No such service: " + transport.getServiceId());
                return;
            }
            TProtocol protocol = new TBinaryProtocol(transport);
            currentTransport.set(transport);
            while (processor.process(protocol, protocol)) {
                // one call after another until the caller hangs up
            }
        } catch (TTransportException e) {
            Log.debug(TAG, "Connection closed: " + e.getMessage());
        } catch (Exception e) {
            Log.warning(TAG, "Call failed, closing the connection", e);
        } finally {
            currentTransport.remove();
            accepted.close();
        }
    }

    public void stop() {
        this.stopped = true;
        for (TServerTransport serverTransport : this.serverTransports) {
            serverTransport.close();
        }
        this.threads.shutdown();
    }
}
