/*
 * Checks how ValueStore tells its listeners of changes. A listener added plainly hears the current
 * value at once, and one added with false hears only later changes. update changes the held value
 * in place and notifies. A LifecycleBinder-bound listener hears nothing while its lifecycle is
 * paused, and a change made off the main thread reaches the listener only once the main looper
 * runs.
 */
package torrent.safe.watch.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueStoreTest {

    @Test
    public void addedListenerHearsEachChangeUntilRemoved() {
        ValueStore<StringBuilder> store = new ValueStore<>(new StringBuilder("a"));
        List<String> heard = new ArrayList<>();
        List<String> later = new ArrayList<>();
        StateListener<StringBuilder> listener = value -> heard.add(value.toString());
        store.addListener(listener);
        // With false, this listener misses the current "a": heard becomes a, b, bc and later
        // becomes b, bc, d.
        store.addListener(value -> later.add(value.toString()), false);

        store.setValue(new StringBuilder("b"));
        store.update(value -> value.append("c"));
        store.removeListener(listener);
        store.setValue(new StringBuilder("d"));

        assertEquals(List.of("a", "b", "bc"), heard);
        assertEquals(List.of("b", "bc", "d"), later);
    }

    // A screen that pauses before its resume's delivery has run hears nothing more while paused.
    @Test
    public void lifecycleListenerPausedBeforeItsDeliveryHearsNothing() {
        ValueStore<Integer> store = new ValueStore<>(0);
        List<Integer> heard = new ArrayList<>();
        LifecycleRegistry lifecycle = new LifecycleRegistry(() -> null);
        new LifecycleBinder(lifecycle).bind(store, heard::add, false);

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // Runs the delivery the resume posted, now after the pause; it must see the pause and drop
        // the value.
        shadowOf(Looper.getMainLooper()).idle();
        store.setValue(1);

        assertEquals(List.of(), heard);
    }

    @Test
    public void changeFromAnotherThreadReachesTheListenerOnItsOwnThread() throws InterruptedException {
        ValueStore<Integer> store = new ValueStore<>(0);
        List<Thread> threads = new ArrayList<>();
        store.addListener(value -> threads.add(Thread.currentThread()), false);

        Thread worker = new Thread(() -> store.setValue(1));
        worker.start();
        worker.join();
        // join makes sure setValue has returned on the worker, so zero calls here means the
        // delivery was posted, not run on the calling thread.
        assertEquals(0, threads.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
