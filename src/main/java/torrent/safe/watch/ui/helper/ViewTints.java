/*
 * Tints a view's background, or an ImageView's image, by wrapping the original drawable and a
 * tinted copy in a TransitionDrawable that first shows the original. The tint appears only once a
 * transition starts, and startTransitionPosted schedules that start on the view's queue. Colors
 * come either as a color resource id or as a string for Color.parseColor.
 */
package torrent.safe.watch.ui.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

public class ViewTints {

    public static <T extends View> T tintView(T view, boolean backgroundOnly, int color) {
        // Here color is a resource id resolved against the view's context. This overload returns
        // the view for chaining, and the String overload does not.
        return tintViewWithColor(view, backgroundOnly, androidx.core.content.ContextCompat.getColor(view.getContext(), color));
    }

    public static <T extends View> void tintView(T view, boolean backgroundOnly, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        tintViewWithColor(view, backgroundOnly, Color.parseColor(color));
    }

    private static <T extends View> T tintViewWithColor(T view, boolean backgroundOnly, int color) {
        Drawable source = null;
        // A view that is not an ImageView always uses its background. An ImageView uses its image
        // unless backgroundOnly is set.
        if (backgroundOnly || !(view instanceof ImageView)) {
            source = view.getBackground(); // drawable or null
        } else {
            source = ((ImageView) view).getDrawable(); // drawable (could be null)
        }
        // A view with no drawable is returned unchanged.
        if (source != null) {
            // newDrawable().mutate() makes a copy with its own state, so tinting it leaves the
            // source and other users of the same resource untouched.
            final Drawable target = source.getConstantState().newDrawable().mutate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                target.setTint(color);
            } else {
                androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable
                        .DrawableCompat.wrap(target).mutate(), color);
            }
            // Layer 0 is the untinted source and layer 1 is the tinted copy, and startTransition
            // cross-fades from the first layer to the second.
            TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                    source,
                    target
            });

            if (backgroundOnly || !(view instanceof ImageView)) {
                view.setBackground(drawable);
            } else {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
        return view;
    }

    private static void startTransition(TransitionDrawable drawable, int duration) {
        drawable.startTransition(duration);
    }

    public static void startTransitionPosted(View v, final int duration, final TransitionDrawable drawable) {
        if (v != null && drawable != null) {
            // Posting runs the start later on the view's UI thread queue instead of inside the
            // caller's current pass.
            v.post(() -> startTransition(drawable, duration));
        }
    }
}
