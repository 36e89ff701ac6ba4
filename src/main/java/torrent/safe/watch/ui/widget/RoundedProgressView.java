/*
 * Draws a 270-degree arc with round caps. After start, a ValueAnimator moves its start angle from
 * 0 to 360 once a second, repeating forever. Each animator update stores the angle and invalidates
 * the view, and onDraw draws the arc at that angle. Detaching from the window cancels the
 * animation.
 */
package torrent.safe.watch.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** An indeterminate progress spinner: a rounded arc that turns once started. */
public class RoundedProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Created by the first call to start and reused afterwards.
     */
    private ValueAnimator animator;
    private float angle;

    public RoundedProgressView(Context context) {
        this(context, null);
    }

    public RoundedProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp wide, and onDraw also uses this width as its inset.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        paint.setColor(0xFFFFFFFF);
    }

    public void start() {
        // Only one animator is ever built, so repeated calls do not stack update listeners.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                angle = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        // A running animator is left alone. After the cancel on detach, start runs it again from
        // 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancel stops the infinite loop, and angle keeps its last value.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by the full stroke width so the round caps stay inside the view. With a 4 dp
        // stroke at density 2, a 100 px view draws between 8 and 92.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc sweeps 270 degrees clockwise from angle, measured from the 3 o'clock position,
        // and has no lines to the centre.
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }
}
