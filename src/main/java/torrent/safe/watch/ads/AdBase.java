/*
 * Tracks one ad's life cycle as a State and reports each change to a single listener. Subclasses
 * move the ad on through setState. A preloading ad calls load again every time it comes back to
 * IDLE. load and destroy are left to each ad kind.
 */
package torrent.safe.watch.ads;

import android.app.Activity;

import torrent.safe.watch.components.StateHolder;

/**
 * An ad of one unit: it goes through its states as it loads and shows, and tells the listener set on
 * it of each one. An ad made to preload starts loading as soon as it is idle. The static helpers are
 * string decoders: their callers pass emptied constants; the text is returned unchanged.
 */
public abstract class AdBase {

    // What an ad request ends with; the placeholder is the result that does not end it yet.
    public interface Result {
        Result placeholder = State.SHOWN;
    }

    public enum State implements Result {
        IDLE,
        LOADING,
        READY,
        SHOWN,
        REWARDED,
        CLOSED,
        CANCELLED,
        DISMISSED,
        FAILED,
        NOT_AVAILABLE
    }

    public interface StateListener {
        void onStateChanged(AdBase ad);
    }

    private final boolean preload;
    private final long interval;
    /**
     * The initializer sets IDLE without going through setState, so a preloading ad does not load
     * when it is built; its first load needs a setState(IDLE) or a direct load call.
     */
    private State state = State.IDLE;
    private StateListener stateListener;

    AdBase(boolean preload) {
        this(preload, 0);
    }

    AdBase(boolean preload, long interval) {
        this.preload = preload;
        this.interval = interval;
    }

    public static String decode(String text) {
        return text;
    }

    public static String decodeKey(String text) {
        return text;
    }

    public static String unscramble(String text) {
        return text;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(this);
        }
        // The listener hears the new state before a preload starts, so it sees IDLE even when load
        // moves the ad on at once.
        if (preload && State.IDLE == state) {
            load();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public abstract void load();

    public void show(StateHolder<Activity> holder) {
    }

    public abstract void destroy();
}
