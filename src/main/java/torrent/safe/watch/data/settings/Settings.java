/*
 * Groups the types for a keyed map of per-item enabled and visible flags observed through
 * StateStore. SettingsSubject seeds its map from a SettingsSource snapshot and registers that
 * source's onChanged as a listener, so changes dispatched by the store also reach the source.
 * FlagSet is a Parcelable pair of booleans whose setters return the same instance, allowing calls
 * to be chained.
 */
package torrent.safe.watch.data.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import torrent.safe.watch.components.StateStore;

public interface Settings {

    final class SettingsSubject extends StateStore<Map<String, FlagSet>, SettingsListener> {

        public SettingsSubject(SettingsSource source) {
            // Starting from an empty ConcurrentHashMap keeps the value non-null when the source
            // has no snapshot; a non-null snapshot replaces it.
            super(new ConcurrentHashMap<>());
            ConcurrentHashMap<String, FlagSet> snapshot = source.snapshot();
            if (snapshot != null) {
                setValue(snapshot);
            }
            // The source is registered only after the seeded value has been set.
            addListener(source::onChanged);
        }

        @Override
        protected void dispatch(SettingsListener listener, Map<String, FlagSet> itemsMap) {
            listener.onSettingsChanged(itemsMap);
        }
    }

    /**
     * Both flags default to false until set.
     */
    class FlagSet implements Parcelable {
        private boolean enabled;
        private boolean visible;

        public FlagSet() {
        }

        protected FlagSet(Parcel in) {
            // Bytes are read in the order writeToParcel writes them, enabled then visible;
            // changing either side alone would swap the flags. Any non-zero byte reads as true.
            enabled = in.readByte() != 0;
            visible = in.readByte() != 0;
        }

        public static final Creator<FlagSet> CREATOR = new Creator<FlagSet>() {
            @Override
            public FlagSet createFromParcel(Parcel in) {
                return new FlagSet(in);
            }

            @Override
            public FlagSet[] newArray(int size) {
                return new FlagSet[size];
            }
        };

        public FlagSet setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public boolean getVisible() {
            return visible;
        }

        public FlagSet setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public boolean getEnabled() {
            return enabled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeByte((byte) (enabled ? 1 : 0));
            parcel.writeByte((byte) (visible ? 1 : 0));
        }
    }

    interface SettingsListener {

        void onSettingsChanged(Map<String, FlagSet> settings);
    }

    interface SettingsSource {

        ConcurrentHashMap<String, FlagSet> snapshot();

        void onChanged(Map<String, FlagSet> settings);
    }
}
