/*
 * Runs view animations: a looping two-part spinner for a ProgressBar, and height-based collapse
 * and expand for any view. The spinner plays a rotation and an int property animation together and
 * returns the AnimatorSet so the caller can cancel it. Collapse and expand change the layout
 * height on every frame, with a duration scaled to the view's height in dp.
 */
package torrent.safe.watch.ui.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import torrent.safe.watch.binding.TrackerListBinder;

public final class ViewAnimations {

    public static AnimatorSet startSpinner(ProgressBar progressBar) {
        // A float property runs from 0 to 360 over 800 ms with linear timing. Repeat count -1 is
        // ValueAnimator.INFINITE, so it turns at a constant speed without stopping.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(progressBar, InputUtils.decodeText(""), 0, 360);

        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(800);
        rotation.setRepeatCount(-1);

        // An int property runs between 5 and 80 over 1000 ms. Repeat mode 2 is
        // ValueAnimator.REVERSE, so it goes from 5 to 80 and back again, endlessly.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, TrackerListBinder.decode(""), 5, 80);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.setRepeatMode(2);
        animator.setRepeatCount(-1);
        AnimatorSet set = new AnimatorSet();
        // with() starts both animators at the same moment. Both repeat forever, so the set never
        // ends by itself and must be cancelled through the returned reference.
        set.play(rotation).with(animator);
        set.start();
        return set;
    }

    public static void collapse(final View v) {
        // The current measured height is the starting point, so the view must already have been
        // measured.
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is set to GONE rather than given height 0. Its
                // layout height keeps the last partial value, which is why expand measures the
                // view again.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is 5 ms for each dp of height. For example, 300 px at density 2 is 150 dp,
        // which gives 750 ms. A view of zero height gets zero duration.
        int durationMillis = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(5 * durationMillis);
        v.startAnimation(animation);
    }

    public static void expand(final View v) {
        // Measuring at the parent's exact width with unbounded height gives the height the content
        // naturally needs.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // The view starts at a height of 1 before it becomes visible, so it appears collapsed and
        // then grows.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame switches to WRAP_CONTENT, so the view can resize later instead
                // of keeping the pixel height measured here.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        int durationMillis = (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(5 * durationMillis);
        v.startAnimation(animation);
    }

}
