package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.transport.TTransportManager;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransport;

/**
 * Each registered callback gets its own pooled task; the callback list lock is held while tasks
 * are handed to the pool, or run on the calling thread when the pool is full.
 */
@Deprecated
public class CallbackExecutor {
    private static final String TAG = "CallbackExecutor";
    private final ArrayList<DeviceCallback> callbacks;
    private final ThreadPoolExecutor executor;
    public static final int MAX_WORKING_THREADS = 3;
    public static final int MIN_WORKING_THREADS = 1;

    /**
     * Delivers one call to one callback target; the transport is always closed in finally, even
     * when opening or the call fails.
     */
    private class CallbackRunnable implements Runnable {
        final String protocol;
        final CallbackExecutorHandler proxyHandler;
        final DeviceCallback target;
        final TServiceClientFactory<?> wrapper;

        CallbackRunnable(DeviceCallback target, CallbackExecutorHandler proxyHandler, TServiceClientFactory<?> wrapper, String protocol) {
            this.target = target;
            this.proxyHandler = proxyHandler;
            this.wrapper = wrapper;
            this.protocol = protocol;
        }

        @Override
        public void run() {
            TTransport transport = null;
            try {
                // Passing -1 as the timeout argument to getTransport; subclasses may wrap the
                // transport through wrapTransport before the client is built.
                transport = CallbackExecutor.this.wrapTransport(TTransportManager.getTransportManager().getTransport(this.target, -1, this.protocol));
                if (transport == null) {
                    Log.error(CallbackExecutor.TAG, "DeviceCallback transport not found: " + WhisperLinkUtil.printDeviceCallback(this.target));
                } else {
                    // The client is built on the transport before open() is called, so a failed
                    // open leaves the client unused and still reaches the close in finally.
                    TServiceClient client = this.wrapper.getClient(WhisperLinkUtil.convertStringToProtocol(this.protocol, transport));
                    transport.open();
                    this.proxyHandler.executeConnection(client);
                }
            } catch (Exception e) {
                // Failures are only logged, so one unreachable callback never stops delivery to
                // the others.
                Log.error(CallbackExecutor.TAG, "Fail to execute callback", e);
            } finally {
                if (transport != null) {
                    transport.close();
                }
            }
        }
    }

    public CallbackExecutor() {
        this(MIN_WORKING_THREADS, MAX_WORKING_THREADS);
    }

    public CallbackExecutor(int minWorkingThreads, int maxWorkingThreads) {
        // With a SynchronousQueue nothing is buffered: once maxWorkingThreads tasks are running,
        // further callbacks run on the thread that calls execute().
        this.executor = new ThreadPoolExecutor(minWorkingThreads, maxWorkingThreads, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
        this.callbacks = new ArrayList<>();
    }

    public void addCallback(DeviceCallback callback) {
        synchronized (this.callbacks) {
            this.callbacks.add(callback);
        }
    }

    public void removeCallback(DeviceCallback callback) {
        synchronized (this.callbacks) {
            this.callbacks.remove(callback);
        }
    }

    /**
     * With the default pool of 3 threads, a fourth callback that arrives while three are still
     * busy is delivered on the calling thread before the loop continues.
     */
    public void executeCallbacks(CallbackExecutorHandler proxyHandler, TServiceClientFactory<?> wrapper, String protocol) {
        synchronized (this.callbacks) {
            for (DeviceCallback target : this.callbacks) {
                this.executor.execute(new CallbackRunnable(target, proxyHandler, wrapper, protocol));
            }
        }
    }

    /**
     * Hook for subclasses; the default returns the transport unchanged, and a null result is
     * logged as "transport not found".
     */
    protected TTransport wrapTransport(TTransport transport) {
        return transport;
    }
}
