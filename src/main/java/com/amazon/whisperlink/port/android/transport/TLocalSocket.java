/*
 * Thrift stream transport over an Android LocalSocket, used both as a client that connects by
 * service name and as the server-side end of an accepted connection. The server-side constructor
 * sets up the socket and streams at once and starts open. The client form starts closed until
 * open() connects and runs the same setup. Reads and writes block in 500 ms slices and retry on
 * the platform's Try again timeout up to a count derived from the timeout. The volatile open flag
 * lets close() on one thread mark the transport shut for a reader on another.
 */
package com.amazon.whisperlink.port.android.transport;

import android.content.pm.PackageManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.port.android.feature.AndroidApplicationContext;
import com.amazon.whisperlink.util.Log;

import java.io.IOException;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

/*
 * Socket that uses Android LocalSockets (UnixSockets) as transport. This will
 * create a LocalSocketClient connection
 * 
 */
public class TLocalSocket extends TIOStreamTransport {

    private static final String TAG = "TLocalSocket";

    /**
     * Socket timeout in ms; each blocking read or write wakes after this long, and the caller's
     * timeout is counted in these slices.
     */
    public static final int DEFAULT_TIMEOUT_BLOCK = 500;

    private static final int RECEIVE_BUFFER_SIZE = 64 * 1024;
    private static final int SEND_BUFFER_SIZE = 64 * 1024;

    protected boolean isClient;
    protected LocalSocket socket_;
    protected String service;
    private volatile boolean open;
    /**
     * Maximum number of Try again retries; 0 means retry without limit.
     */
    protected int numReads;

    /*
     * creates a new TLocalSocket bound to the service specified and blocks for
     * the timeout period specified while performing reads
     * 
     * service cannot be null
     */
    public TLocalSocket(String service, int timeout) throws TTransportException {
        this(service, new LocalSocket(), timeout, true);
    }

    /*
     * Creates the TLocalSocket with an already connected socket. This is
     * desired only on the server side.
     * 
     * timeout specifies a blocking period on read operations, -1 is fully
     * blocking.
     */
    public TLocalSocket(String service, LocalSocket socket, int timeout) throws TTransportException {
        this(service, socket, timeout, false);
    }

    public TLocalSocket(String service, LocalSocket socket, int timeout, boolean isClient)
            throws TTransportException {
        this.socket_ = socket;
        // Integer division: a timeout of 2000 gives 4 retries, while -1 or anything under 500
        // gives 0, which read and write treat as unlimited.
        numReads = timeout / DEFAULT_TIMEOUT_BLOCK;
        this.service = service;
        this.isClient = isClient;
        // A server-side socket arrives connected, so it is open at once; a client stays closed
        // until open() succeeds.
        this.open = !isClient;
        if (!isClient) {
            init();
        }
    }

    /**
     * Setting the socket options is best effort and only logged on failure, but failing to get the
     * streams closes the transport and throws NOT_OPEN.
     */
    private void init() throws TTransportException {
        try {
            socket_.setSoTimeout(DEFAULT_TIMEOUT_BLOCK);
            socket_.setSendBufferSize(SEND_BUFFER_SIZE);
            socket_.setReceiveBufferSize(RECEIVE_BUFFER_SIZE);
        } catch (IOException e) {
            Log.warning(TAG, "Could not configure socket.", e);
        }

        try {
            inputStream_ = socket_.getInputStream();
            outputStream_ = socket_.getOutputStream();
        } catch (IOException e) {
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, e);
        }
    }

    @Override
    public void close() {
        // Cleared first, so a concurrent read that finds its stream gone reports end of file
        // rather than NOT_OPEN.
        open = false;
        try {
            if (outputStream_ != null) {
                // Pending output is flushed before the streams close; a flush failure is logged
                // and closing continues.
                flush();
            }
        } catch (TTransportException e) {
            Log.warning(TAG, "Failed to flush stream", e);
        }

        // The transport's streams are closed here, before the socket itself.
        super.close();

        if (socket_ != null) {
            try {
                // Eagerly close the socket streams before socket itself
                socket_.close();
            } catch (IOException e) {
                Log.warning(TAG, "Could not close socket.", e);
            }
        }
    }

    /**
     * Maps the peer's uid from the socket credentials to the first package name the PackageManager
     * returns for it. Returns null when there is none or when any step throws, for example when
     * the application context feature is unavailable.
     */
    public String getPeerAppId() {
        try {
            AndroidApplicationContext context = PlatformManager.getPlatformManager().getFeature(
                    AndroidApplicationContext.class);
            PackageManager packageManager = context.getAndroidContext().getPackageManager();
            String[] packNames = packageManager.getPackagesForUid(socket_.getPeerCredentials()
                    .getUid());
            if (packNames != null && packNames.length > 0) {
                return packNames[0];
            } else {
                Log.error(TAG, "Unable to get peer package name on LocalSocket");
            }

        } catch (Exception e) {
            Log.error(TAG, "Unable to get peer credentials or name for uid on LocalSocket", e);
        }
        return null;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void open() throws TTransportException {
        if (open) {
            throw new TTransportException(TTransportException.ALREADY_OPEN, "Socket already connected.");
        }

        try {
            // LocalSocketAddress(String) uses the abstract namespace, the same one
            // LocalServerSocket(String) binds in, so service must match the server's name exactly.
            socket_.connect(new LocalSocketAddress(service));
            open = socket_.isConnected();
            if (!open) {
                close();
                throw new TTransportException(TTransportException.NOT_OPEN, "Unable to connect to client socket");
            } else {
                init();
            }

        } catch (IOException iox) {
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, iox);
        }
    }

    /*
     * (non-Jsdoc)
     * 
     * @see org.apache.thrift.transport.TTransport#read(byte[], int, int)
     */
    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        // With no stream, the open flag decides between misuse of a connected transport (NOT_OPEN)
        // and a socket that is already closed (END_OF_FILE).
        if (inputStream_ == null) {
            if (open) {
                throw new TTransportException(TTransportException.NOT_OPEN, "Cannot read from null inputStream");
            } else {
                // Thrift protocol classes assume the socket closed on EOF
                throw new TTransportException(TTransportException.END_OF_FILE, "Socket was closed already");
            }
        }
        int retries = 0;
        // Each 500 ms timeout surfaces as an IOException with message Try again. With numReads 4,
        // the loop retries four times and throws END_OF_FILE on the fifth timeout, about 2.5 s
        // after the first read.
        while (true) {
            try {
                int got = inputStream_.read(buf, off, len);
                if (got < 0) {
                    // end of stream reached
                    throw new TTransportException(TTransportException.END_OF_FILE);
                }
                return got;
            } catch (IOException iox) {
                // on a timeout exception read again
                if ((numReads == 0 || retries < numReads)
                        && iox.getMessage().trim().equals("Try again")) {
                    retries++;
                } else {
                    Log.debug(TAG, "EOF reached after reading " + numReads + " times.");
                    throw new TTransportException(TTransportException.END_OF_FILE, iox.getMessage(), iox);
                }
            } catch (NullPointerException e) {
                // Reached when the stream reference is null at the call, as after a close on
                // another thread; this is reported as end of file.
                Log.error(TAG, "TLocalSocket is closed, and input stream is null");
                throw new TTransportException(TTransportException.END_OF_FILE);
            }
        }
    }

    /*
     * (non-Jsdoc)
     * 
     * @see org.apache.thrift.transport.TTransport#write(byte[], int, int)
     */
    @Override
    public void write(byte[] buf, int off, int len) {
        // Uses the same retry rule as read but reports failures as NOT_OPEN.
        try {
            if (outputStream_ == null) {
                throw new TTransportException(TTransportException.NOT_OPEN, "Cannot write to null outputStream");
            }

            int retries = 0;
            while (true) {
                try {
                    outputStream_.write(buf, off, len);
                    return;
                } catch (IOException iox) {
                    if ((numReads == 0 || retries < numReads)
                            && iox.getMessage().equals("Try again")) {
                        retries++;
                        continue;
                    } else {
                        throw new TTransportException(TTransportException.NOT_OPEN, iox);
                    }
                } catch (NullPointerException e) {
                    Log.error(TAG, "TLocalSocket is closed, and output stream is null");
                    throw new TTransportException(TTransportException.NOT_OPEN);
                }
            }
        } catch (TTransportException ex) {
            // To eliminate throws TTransportException from declaration.
            throw sneakyThrow(ex);
        }
    }

    /**
     * The cast to T is erased at run time, so the checked TTransportException is thrown unchanged
     * while write needs no throws clause; the RuntimeException return type lets callers write
     * throw sneakyThrow(ex).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
