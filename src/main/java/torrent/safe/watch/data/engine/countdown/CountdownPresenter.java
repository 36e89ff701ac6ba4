/*
 * Holds a CountdownState in a StateStore and drives it from a SessionCountdown that ticks once a
 * second, writing each tick's milliseconds left into the state. Listeners get every change through
 * dispatch. start, stop and resume each change the state through update.
 */
package torrent.safe.watch.data.engine.countdown;

import torrent.safe.watch.components.StateStore;

public final class CountdownPresenter
        extends StateStore<CountdownState, CountdownPresenter.CountdownListener> {
    private SessionCountdown timer;

    public CountdownPresenter(CountdownState state) {
        super(state);
    }

    private static void startState(long millis, CountdownState state) {
        state.start(millis);
    }

    private void updateElapsed(long millis) {
        update(state -> setElapsed(millis, state));
    }

    private static void setElapsed(long millis, CountdownState state) {
        state.setElapsed(millis);
    }

    public void stop() {
        if (timer != null) {
            update(CountdownState::reset);
            timer.cancel();
            timer = null;
        }
    }

    public void start(long millis) {
        // Starts only when no timer exists, the state is not started and millis is positive; after
        // resume the timer stays set, so start does nothing until stop.
        if (timer == null && !getCurrent().isStarted()) {
            if (millis > 0L) {
                update(state -> startState(millis, state));
                // Each tick's remaining milliseconds, and 0 at finish, are stored as elapsed.
                timer = new SessionCountdown(millis, time -> updateElapsed(time));
                timer.start();
            }
        }
    }

    @Override
    protected void dispatch(CountdownListener listener, CountdownState countdownState) {
        listener.onCountdownChanged(countdownState);
    }

    public void resume() {
        if (timer != null) {
            update(CountdownState::resume);
            timer.cancel();
        }
    }

    public interface CountdownListener {
        void onCountdownChanged(CountdownState state);
    }
}
