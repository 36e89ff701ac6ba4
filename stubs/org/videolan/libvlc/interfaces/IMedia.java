// Stand-in for LibVLC's IMedia (org.videolan.libvlc.interfaces), whose natives load on Android
// devices only. Only the members the app calls.
package org.videolan.libvlc.interfaces;

public interface IMedia {

    void setHWDecoderEnabled(boolean enabled, boolean force);

    void addOption(String option);

    long getDuration();

    void setEventListener(EventListener listener);

    void release();

    /**
     * Carries only a type here, while LibVLC's events hold more fields.
     */
    class Event {
        public static final int ParsedChanged = 3;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    interface EventListener {
        void onEvent(Event event);
    }
}
