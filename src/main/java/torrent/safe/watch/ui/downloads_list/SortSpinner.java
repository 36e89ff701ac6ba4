/*
 * An AppCompatSpinner subclass with the three standard view constructors, so it can be created
 * from code or inflated from XML with attributes and a style.
 */
package torrent.safe.watch.ui.downloads_list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SortSpinner extends AppCompatSpinner {

    public SortSpinner(Context ctx) {
        super(ctx);
    }

    public SortSpinner(Context ctx, AttributeSet attrSet) {
        super(ctx, attrSet);
    }

    public SortSpinner(Context ctx, AttributeSet attrSet, int style) {
        super(ctx, attrSet, style);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
