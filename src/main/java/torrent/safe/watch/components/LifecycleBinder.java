/*
 * Ties a store's listener to an Android Lifecycle by registering an observer that attaches the
 * listener on resume and detaches it on pause. It also has a static two-key string unscrambler,
 * which decode exposes again.
 */
package torrent.safe.watch.components;

import androidx.lifecycle.Lifecycle;

public final class LifecycleBinder {

    private final Lifecycle lifecycle;
    public LifecycleBinder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String unscramble(Object value) {
        final String text = (String) value;
        final int length = text.length();
        final char[] chars = new char[length];
        // Same backward walk: for a 2-character input, index 1 is XOR-ed with 3 and index 0 with
        // 0x15.
        int index = length - 1;
        while (index >= 0) {
            final char last = text.charAt(index);
            final int previous = index - 1;
            chars[index] = (char) (last ^ 3);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x15);
        }
        return new String(chars);
    }

    public <T> void bind(ValueStore<T> store, StateListener<T> listener) {
        // By default the store's current value is sent to the listener as soon as it is attached.
        bind(store, listener, true);
    }

    public <T> void bind(ValueStore<T> store,
                         StateListener<T> listener,
                         boolean dispatchLatest) {
        // Nothing is attached until the lifecycle reaches ON_RESUME, and each call adds a separate
        // observer.
        lifecycle.addObserver(new LifecycleObserver<>(store, listener, dispatchLatest));
    }

    public static String decode(Object value) {
        return unscramble(value);
    }
}
