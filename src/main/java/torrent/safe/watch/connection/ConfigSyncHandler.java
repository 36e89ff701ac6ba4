/*
 * Keeps an encrypted copy of the connection configuration on disk in step with the current server
 * details, and imports it into the owner's session as a certificate. On attach, on each
 * client-mode state change and on each successful details event, updateFromState compares the
 * session name with two decoded names to choose a primary or secondary source. It calls
 * writeConfig when the stored source differs from the new one, or when the cached file fails to
 * decrypt or import. writeConfig downloads the source, writes the encrypted text and imports the
 * plain text. It records the source in settings only after a successful import, and the
 * subscription field lets just one download run at a time.
 */
package torrent.safe.watch.connection;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.app.logging.AppLogger;
import com.valtavo.connection.VpnState;
import com.valtavo.connection.state.PeerAuthFailedState;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.crypt.Crypt;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.util.AppUtils;
import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.storage.SourceStorageCleaner;

/**
 * Every callback reads the session through getOwner(), so attach must have run before any listener
 * event reaches this object.
 */
public final class ConfigSyncHandler extends BasePresenter implements Broadcaster.Listener {
    private final Context context;
    private final Crypt cipher;
    private final PreferenceStore settings;
    private final TorrentRepository cacheStore;
    private final Broadcaster connectionRepository;
    /**
     * Handle of the download in progress. Null or disposed means a new download may start;
     * onSubscribe sets it, and onError or onComplete clears it.
     */
    private Disposable subscription;

    private static final String CHARSET_NAME = BooleanFlagBinder.decode((Object) "");
    private static final String CONFIG_KEY = ServiceKeys.decodeKey("");

    public ConfigSyncHandler(Context context, Crypt cipher, PreferenceStore settings,
                             TorrentRepository cacheStore, Broadcaster connectionRepository) {
        this.context = context;
        this.cipher = cipher;
        this.settings = settings;
        this.cacheStore = cacheStore;
        this.connectionRepository = connectionRepository;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        // Syncs once with the current details before registering, so the config is checked even if
        // no later event arrives.
        updateFromState(connectionRepository.getCurrent().getPath());
        connectionRepository.addListener(this, false);
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        // In client mode the config is checked against the current details. Otherwise only a
        // peer-auth failure forces a fresh download, without comparing sources.
        if (clientMode) {
            updateFromState(connectionRepository.getCurrent().getPath());
        } else if (state instanceof PeerAuthFailedState) {
            String connection = getOwner().getSession().getName();
            String config;
            String key;
            // Each recognised session name selects one details field as the download source and
            // one file name. Any other name returns without writing.
            if (connection.equals(BooleanFlagBinder.decode((Object) ""))) {
                config = connectionRepository.getCurrent().getPath().getAuth().getValue();
                key = BooleanFlagBinder.decode((Object) "");
            } else if (connection.equals(ServiceKeys.decodeKey(""))) {
                config = connectionRepository.getCurrent().getPath().getMeta().getComment();
                key = ServiceKeys.decodeKey("");
            } else {
                return;
            }
            // Goes through writeConfig, so nothing happens while another download is active or
            // when the source is null.
            writeConfig(connection, config, fileFor(key));
        }
    }

    @Override
    public void onEvent(TorrentDetails details) {
        // Failed details events leave the current config untouched.
        if (details.isSuccessful()) {
            updateFromState(details.getPath());
        }
    }

    /**
     * Picks the stored source, the new source and the file name for the session name, then
     * downloads when the sources differ or the cached file no longer loads. Example: equal sources
     * and a file that decrypts and imports lead to no download; equal sources with a deleted file
     * make isConfigValid return false, so a download starts.
     */
    private void updateFromState(torrent.safe.watch.data.model.metadata.TorrentDetails details) {
        String current;
        String updated;
        String filename;
        String connection = getOwner().getSession().getName();
        if (connection.equals(ServiceKeys.decodeKey(""))) {
            current = settings.getPrimaryConfigSource();
            updated = details.getAuth().getValue();
            filename = ServiceKeys.decodeKey("");
        } else if (connection.equals(BooleanFlagBinder.decode((Object) ""))) {
            current = settings.getSecondaryConfigSource();
            updated = details.getMeta().getComment();
            filename = BooleanFlagBinder.decode((Object) "");
        } else {
            return;
        }
        File file = fileFor(filename);
        // isConfigValid also imports the cached config into the session. An unchanged source is
        // therefore still applied from disk; the right-hand check runs only when the sources are
        // equal.
        if (!AppUtils.equalsSafe(current, updated) || !isConfigValid(file)) {
            writeConfig(connection, updated, file);
        }
    }

    /**
     * Rejoins the file's lines with a decoded separator, decrypts the text and imports it. Returns
     * false when the file is missing, reading or decryption throws, or the import fails.
     */
    private boolean isConfigValid(File file) {
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append(BooleanFlagBinder.decode((Object) ""));
                }
                return applyConfig(cipher.decrypt(builder.toString()));
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        AppLogger.logError(e, e.getMessage());
                    }
                }
            }
        }
        return false;
    }

    /**
     * The file is written even when the import fails, but the source is saved only on success. The
     * next updateFromState then sees differing sources and tries again.
     */
    private void writeConfig(final String connection, final String source, final File file) {
        // skip while a previous download is still running
        if (source == null || (subscription != null && !subscription.isDisposed())) return;
        cacheStore.fetchFileContent(source)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is stored before any item arrives, which is what lets the
                        // busy check above see this download.
                        subscription = d;
                    }

                    @Override
                    public void onNext(String s) {
                        Writer writer = null;
                        try {
                            // FileOutputStream replaces any existing file content.
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                            writer.write(cipher.encrypt(s));
                            if (applyConfig(s)) {
                                // The session name is matched through two more decoders. A name
                                // matching neither leaves settings unchanged even after a
                                // successful import.
                                if (connection.equals(ErrorTracker.unscramble(""))) {
                                    settings.setPrimaryConfigSource(source);
                                } else if (connection.equals(SourceStorageCleaner.xorDecode(""))) {
                                    settings.setSecondaryConfigSource(source);
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.logError(e, e.getMessage());
                        } finally {
                            if (writer != null) {
                                try {
                                    writer.close();
                                } catch (IOException e) {
                                    AppLogger.logError(e, e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the handle lets the next request start a new download.
                        subscription = null;
                        AppLogger.logError(e, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        subscription = null;
                    }
                });
    }

    /**
     * Encodes the text with a decoded charset name and hands it to the session as a certificate
     * stream. Returns true only when that sequence throws nothing.
     */
    private boolean applyConfig(String config) {
        InputStream certificate = null;
        try {
            certificate = new ByteArrayInputStream(config.getBytes(ServiceKeys.decodeKey("")));
            getOwner().getSession().importCertificate(certificate);
            return true;
        } catch (Exception e) {
            AppLogger.logError(e, e.getMessage());
        } finally {
            if (certificate != null) {
                try {
                    certificate.close();
                } catch (IOException e) {
                    AppLogger.logError(e, e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Config files live in the app's private files directory under the decoded name.
     */
    private File fileFor(String name) {
        return new File(context.getFilesDir(), name);
    }
}
