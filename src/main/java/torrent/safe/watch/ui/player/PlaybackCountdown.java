/*
 * Runs a one-shot countdown on an ElapsedTimer that starts as soon as it is built. Each tick
 * compares elapsed time with the duration; once it is reached, the listener is notified and the
 * timer released. pause and resume toggle the timer while it exists, and decode reverses an
 * alternating XOR mask.
 */
package torrent.safe.watch.ui.player;

import torrent.safe.watch.ui.helper.ElapsedTimer;

public class PlaybackCountdown {

    private ElapsedTimer timer;

    private PlaybackCountdown(long duration, FinishListener runnable) {
        timer = new ElapsedTimer(elapsed -> onTick(duration, runnable, elapsed), PlaybackCountdown.class.getSimpleName());
        timer.start();
    }

    /** Decodes a string masked with alternating XOR keys, walking from the end. */
    public static String decode(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        // Walks from the last char in pairs: the later char of each pair uses key 0x64 and the
        // earlier one 0x12. For length 3, index 2 uses 0x64, index 1 uses 0x12 and index 0 uses
        // 0x64, and an odd length ends on the break.
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (current ^ 0x64);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x12);
        }
        return new String(chars);
    }

    static PlaybackCountdown create(long duration, FinishListener runnable) {
        return new PlaybackCountdown(duration, runnable);
    }

    private void onTick(long duration, FinishListener finishListener, long elapsed) {

        if (elapsed >= duration) {
            if (finishListener != null) {
                finishListener.onFinished();
            }

            // The field is nulled after release, so later pause, resume and cancelTimer calls do
            // nothing.
            cancelTimer();
            timer = null;
        }
    }

    void cancelTimer() {
        if (timer != null) {
            timer.release();
        }

    }

    public void pause() {
        if (timer != null) {
            timer.setPaused(true);
        }

    }

    public void resume() {
        if (timer != null) {
            timer.setPaused(false);
        }

    }

    public interface FinishListener {
        void onFinished();
    }

    public static String unscramble(Object value) {
        return decode(value);
    }
}
