/*
 * A dialog preference for a whole number. The preference holds the range and the current value;
 * its DialogFactory, created with the preference key, shows a NumberPicker set from them, and
 * closing with OK offers the picked number to the change listener before storing it.
 */
package torrent.safe.watch.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

/** A preference whose value, a whole number between a minimum and a maximum, is picked in a dialog. */
public class NumberPickerPreference extends DialogPreference {

    private int minValue;
    /**
     * Default range is 0 to 100, and the value starts at 0.
     */
    private int maxValue = 100;
    private int value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /** The dialog: a number picker; OK hands the picked number (an Integer) to the change listener. */
    public static class DialogFactory extends PreferenceDialogFragmentCompat {

        private NumberPicker picker;

        public static DialogFactory create(String key) {
            DialogFactory dialog = new DialogFactory();
            Bundle args = new Bundle(1);
            args.putString(ARG_KEY, key);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            NumberPickerPreference preference = (NumberPickerPreference) getPreference();
            picker = new NumberPicker(context);
            // Minimum and maximum are set before the value, so the value is placed within the new
            // range.
            picker.setMinValue(preference.minValue);
            picker.setMaxValue(preference.maxValue);
            picker.setValue(preference.value);
            return picker;
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            if (positiveResult) {
                // Clearing focus commits a number still being typed in the picker's text field, so
                // getValue returns it.
                picker.clearFocus();
                NumberPickerPreference preference = (NumberPickerPreference) getPreference();
                // The int is boxed, so the change listener receives an Integer; if it returns
                // false the stored value is kept.
                if (preference.callChangeListener(picker.getValue())) {
                    preference.setValue(picker.getValue());
                }
            }
        }
    }
}
