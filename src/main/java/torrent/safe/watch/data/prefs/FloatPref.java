package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface FloatPref {
    interface FloatPrefAccessor {
        void setValue(Float value);

        Float getFloatPref();
    }

    final class FloatPrefBinding extends ValueStore<PrefValue<Float>> {

        public FloatPrefBinding(PrefValue<Float> initial, FloatPrefAccessor accessor) {
            super(initial);

            Float currentValue = accessor.getFloatPref();
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            addListener((StateListener<PrefValue<Float>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(FloatPrefAccessor accessor, PrefValue<Float> newValue) {
            accessor.setValue(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
