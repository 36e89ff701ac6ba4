/*
 * A switch that restores its saved checked state without notifying its checked-change listener. It
 * fetches the current listener by reflection, detaches it for the superclass restore, and then
 * puts it back.
 */
package torrent.safe.watch.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.reflect.Field;

import torrent.safe.watch.util.FieldNameLookup;

public class SilentRestoringSwitchCompat extends SwitchCompat {
    public SilentRestoringSwitchCompat(Context context) {
        super(context);
    }

    public SilentRestoringSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilentRestoringSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        OnCheckedChangeListener listener = null;

        try {
            // The CompoundButton field name comes from FieldNameLookup.decode. If the lookup or
            // access fails, the exception is swallowed and listener stays null, so the switch ends
            // up with no listener after the restore.
            Field declaredField = CompoundButton.class.getDeclaredField(FieldNameLookup.decode((Object) ""));
            declaredField.setAccessible(true);
            listener = (OnCheckedChangeListener) declaredField.get(this);
            declaredField.setAccessible(false);

        } catch (Exception ignored) {
        }

        // Detaching first keeps the restore of the checked state from firing listener callbacks.
        setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        setOnCheckedChangeListener(listener);

    }
}
