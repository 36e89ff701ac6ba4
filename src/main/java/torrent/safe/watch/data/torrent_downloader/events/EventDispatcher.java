package torrent.safe.watch.data.torrent_downloader.events;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import torrent.safe.watch.util.HandlerFactory;

/**
 * Dispatches internal playback events to registered torrent listeners.
 *
 * <p>Events are posted through a {@link Handler}; listeners are called when
 * the handler receives the queued message. The listener list is
 * copy-on-write to avoid concurrent modification while callbacks are
 * being delivered.</p>
 */
class EventDispatcher {
    private List<TorrentListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;

    EventDispatcher() {
        this.handler = HandlerFactory.create(message -> handleMessage(message));
    }

    /**
     * Handles queued events posted by {@link #postDelayed(int, Object, long)}.
     *
     * @param message event code and optional payload object.
     * @return always {@code true}.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.obj instanceof TorrentException) {
                    for(TorrentListener listener: listeners) listener.onError((TorrentException)message.obj);
                }
                break;
            case 2:
                if (message.obj instanceof String) {
                    for(TorrentListener listener: listeners) listener.onMessage((String)message.obj);
                }
                break;
            case 3:
                if (message.obj instanceof String) {
                    for(TorrentListener listener: listeners) listener.onWarning((String)message.obj);
                }
                break;
            case 4:
                if (message.obj instanceof String) {
                    for(TorrentListener listener: listeners) listener.onStatus((String)message.obj);
                }
                break;
            case 5:
                if (message.obj instanceof String) {
                    for (TorrentListener listener: listeners) listener.onPath((String)message.obj);
                }
                break;
            case 7:
                if (message.obj instanceof TorrentConfig) {
                    for(TorrentListener listener: listeners) listener.onConfigChanged((TorrentConfig)message.obj);
                }
                break;
            case 8:
                for(TorrentListener listener: listeners) listener.onComplete();
                break;
            case 10:
                for(TorrentListener listener: listeners) listener.onCancel();
                break;
            case 11:
                for(TorrentListener listener: listeners) listener.onStart();
                break;
            case 12:
                for(TorrentListener listener: listeners) listener.onLog(message.obj != null ? (String)message.obj : "");
                break;
        }
        return true;
    }

    /**
     * Exposes the current listener registry.
     *
     * @return live listener registry backed by this dispatcher.
     */
    List<TorrentListener> getListeners() {
        return this.listeners;
    }

    /**
     * Posts a payload-free playback event.
     *
     * @param what playback event code.
     */
    void post(int what) {
        postWithPayload(what, null);
    }

    /**
     * Posts a playback event with an optional payload.
     *
     * @param what playback event code.
     * @param payload event-specific payload, or {@code null}.
     */
    void postWithPayload(int what, Object payload) {
        postDelayed(what, payload, 0);
    }

    /**
     * Posts a playback event and optionally delays delivery.
     *
     * @param what playback event code.
     * @param payload event-specific payload, or {@code null}.
     * @param delayMillis delay in milliseconds before delivery.
     */
    void postDelayed(int what, Object payload, long delayMillis) {
        Message message = handler.obtainMessage(what, payload);
        if (delayMillis > 0) handler.postDelayed(message::sendToTarget, delayMillis);
        else message.sendToTarget();
    }

    /**
     * Cancels all callbacks and messages queued by this dispatcher.
     */
    void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
