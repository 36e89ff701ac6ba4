/*
 * A GridLayoutManager that reports no support for predictive item animations, so RecyclerView runs
 * only its simple item animations.
 */
package torrent.safe.watch.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A GridLayoutManager without predictive item animations. */
public class NPAGridLayoutManager extends GridLayoutManager {

    public NPAGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
