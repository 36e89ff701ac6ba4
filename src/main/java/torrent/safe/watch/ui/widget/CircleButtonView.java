/*
 * Draws a round connection button made of a filled circle, two opposing arcs that can spin, and a
 * centered icon, all inside a shadowed rounded background. setState is the entry point. Entering
 * the connecting state starts an endless rotation animator whose per-frame callback advances both
 * arcs' start angles and narrows or widens their sweep. Entering the connected or disconnected
 * state runs a set of color animations between the on and off palettes. The paints, arc angles and
 * step counter are shared between the animator callbacks and onDraw, and the drawing bounds are
 * only set once onSizeChanged has called updateBounds.
 */
package torrent.safe.watch.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import torrent.safe.watch.R;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.state.ConnectionInfo;

public class CircleButtonView extends View {
    /**
     * These are the three values setState acts on; any other int is stored but starts no animation
     * and draws the off icon.
     */
    private static final int STATE_CONNECTING = -1;
    private static final int STATE_CONNECTED = 0;
    private static final int STATE_DISCONNECTED = 1;

    private int offBackgroundColor;
    private int onBackgroundColor;

    private int offColor;
    private int onColor;

    private int offShadowColor;
    private int onShadowColor;

    private Bitmap onBitmap;
    private Bitmap offBitmap;

    private float strokeInset;
    private float radius;

    private Paint fillPaint;
    private Paint strokePaint;

    private RectF ovalBounds;
    private RectF arcBounds;

    private float centerX;
    private float centerY;

    private ObjectAnimator strokeColorAnimator;
    private ObjectAnimator iconColorAnimator;
    private ValueAnimator backgroundAnimator;
    private AnimatorSet animatorSet;
    private ValueAnimator rotationAnimator;

    private int state = STATE_DISCONNECTED;
    /**
     * The two arcs start 180° apart (290 and 110) and always get the same increments, so they stay
     * on opposite sides of the circle.
     */
    private float startAngle = 290;
    private float secondStartAngle = 110;
    private float sweepAngle = 180;
    /**
     * Counts sweep changes made while connecting; expandArc raises it to at most 41, and shrinkArc
     * counts it back down and resets the rotation once it falls below zero.
     */
    private int steps = 0;
    long lastStepTime = System.currentTimeMillis();
    /**
     * Degrees added to both start angles on every rotation frame rather than per unit of time, so
     * spin speed follows the frame rate: at 60 frames per second it is 345.6° per second.
     */
    float angleStep = 5.76f;

    public CircleButtonView(@NonNull Context context) {
        this(context, null);
    }

    public CircleButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources resources = context.getResources();

        offBackgroundColor = resources.getColor(R.color.big_vpn_btn_bkg_off);
        offColor = resources.getColor(R.color.big_vpn_btn_off);
        onBackgroundColor = resources.getColor(R.color.big_vpn_btn_bkg_on);
        onColor = resources.getColor(R.color.big_vpn_btn_on);
        offShadowColor = resources.getColor(R.color.big_vpn_btn_shadow_off);
        onShadowColor = resources.getColor(R.color.big_vpn_btn_shadow_on);
        offBitmap = toBitmap(resources.getDrawable(R.drawable.ic_vpn_btn_off));
        onBitmap = toBitmap(resources.getDrawable(R.drawable.ic_vpn_btn_on));

        float strokeWidth = 3;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButtonView);
            if (a != null) {
                // Attributes are read by raw index into the CircleButtonView styleable array, so
                // these indices must match that array's attribute order; each one falls back to
                // the resource value loaded above.
                offBackgroundColor = a.getColor(4, offBackgroundColor);
                onBackgroundColor = a.getColor(5, onBackgroundColor);
                offColor = a.getColor(0, offColor);
                onColor = a.getColor(1, onColor);
                offShadowColor = a.getColor(6, offShadowColor);
                onShadowColor = a.getColor(7, onShadowColor);

                strokeWidth = a.getFloat(8, strokeWidth);
                offBitmap = toBitmap(resources.getDrawable(a.getResourceId(2, R.drawable.ic_vpn_btn_off)));
                onBitmap = toBitmap(resources.getDrawable(a.getResourceId(3, R.drawable.ic_vpn_btn_on)));

                a.recycle();
            }
        }

        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        fillPaint = createPaint(offBackgroundColor);
        strokePaint = createPaint(offColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The dp width is converted to pixels and rounded to a whole pixel, while the 6 dp inset
        // and 16 dp radius below stay fractional.
        strokePaint.setStrokeWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, displayMetrics)));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokeInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one. Any other drawable is rendered into a
     * new ARGB_8888 bitmap of its intrinsic size, or into a 1×1 bitmap when it reports no positive
     * width or height.
     */
    public static Bitmap toBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @NonNull
    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        return paint;
    }

    /**
     * Rebuilds the whole shadow background on each frame, because the animated shadow color is set
     * into the new drawable's paint.
     */
    private void onBackgroundAnimated(ValueAnimator animator) {
        setBackground(createShadowBackground(this, android.R.color.white, (int) animator.getAnimatedValue(), Gravity.CENTER));
    }

    private void cancelRunning(Animator... animators) {
        for (Animator animator : animators) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    private void onStrokeAnimated(ValueAnimator animator) {
        invalidate();
    }

    private void onRotationUpdate(ValueAnimator animator) {
        // In the connected state, or while the rotation keeps running after a switch to
        // disconnected, shrinkArc widens the sweep and eventually stops the rotation. While
        // connecting, expandArc narrows the sweep. The start angles advance on every frame either
        // way.
        if (STATE_CONNECTED == state || (STATE_DISCONNECTED == state && rotationAnimator.isRunning())) {
            shrinkArc();
        } else if (STATE_CONNECTING == state) {
            expandArc();
        }
        advanceStartAngles();

        invalidate();
    }

    private void shrinkArc() {
        // Each step needs at least 3 ms since the previous one. When steps has dropped below zero,
        // or a frame arrives sooner than that, resetRotation cancels the animator and restores a
        // 180° sweep with zero steps.
        if (steps >= 0 && System.currentTimeMillis() - lastStepTime >= 3) {
            lastStepTime = System.currentTimeMillis();
            steps--;

            sweepAngle += 1;

        } else {
            resetRotation();
        }
    }

    private void advanceStartAngles() {
        startAngle += angleStep;
        secondStartAngle += angleStep;
    }

    /**
     * Narrows both arcs by 1° at most once every 15 ms and stops after 41 steps, so from 180° the
     * sweep bottoms out at 139° after about 0.6 s.
     */
    private void expandArc() {
        if (steps <= 40 && System.currentTimeMillis() - lastStepTime >= 15) {
            lastStepTime = System.currentTimeMillis();
            steps++;

            sweepAngle -= 1;
        }
    }

    /**
     * Recomputes geometry from the current size. The circle is inset by radius on each side and
     * the arcs by a further strokeInset, so at a density of 1 a 100 px view gets an oval from 16
     * to 84 and arcs from 22 to 78. It also installs the off-state shadow background whatever the
     * current state.
     */
    private void updateBounds() {
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;

        ovalBounds = new RectF(radius, radius, getWidth() - radius, getHeight() - radius);
        arcBounds = new RectF(radius + strokeInset, radius + strokeInset, getWidth() - strokeInset - radius, getHeight() - strokeInset - radius);
        setBackground(createShadowBackground(this, android.R.color.white, offShadowColor, Gravity.CENTER));
    }

    private void cancelAnimators() {
        cancelRunning(strokeColorAnimator, iconColorAnimator, backgroundAnimator, animatorSet);
        strokeColorAnimator = null;
        iconColorAnimator = null;
        backgroundAnimator = null;
        animatorSet = null;
    }

    /**
     * Builds a rounded shape filled with the given color resource, whose paint casts a shadow in
     * shadowColor, and wraps it in a LayerDrawable inset by a sixth of the view width on every
     * side. For a 120 px wide view, the corner radius is 40, the inset is 20 and the shadow blur
     * is about 13.3 px.
     */
    public Drawable createShadowBackground(View view, int backgroundColorRes, int shadowColor, int gravity) {
        float shadowRadius = view.getWidth() / 3f;
        int shadowInset = view.getWidth() / 6;
        int backgroundColor = ContextCompat.getColor(view.getContext(), backgroundColorRes);

        float[] outerRadius = new float[]{
                shadowRadius, shadowRadius,
                shadowRadius, shadowRadius,
                shadowRadius, shadowRadius,
                shadowRadius, shadowRadius
        };

        Paint shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, 0);

        Rect padding = new Rect();
        padding.left = shadowInset;
        padding.right = shadowInset;
        int dx;
        // TOP doubles the top padding and moves the shadow up by a third of the inset, and CENTER
        // leaves the shadow centered. Any other gravity doubles the bottom padding and moves the
        // shadow down; dx is used as the vertical offset.
        switch (gravity) {
            case Gravity.TOP: {
                padding.top = shadowInset * 2;
                padding.bottom = shadowInset;
                dx = -1 * shadowInset / 3;
                break;
            }
            case Gravity.CENTER: {
                padding.top = shadowInset;
                padding.bottom = shadowInset;
                dx = 0;
                break;
            }
            default: {
                padding.top = shadowInset;
                padding.bottom = shadowInset * 2;
                dx = shadowInset / 3;
                break;
            }
        }

        ShapeDrawable bkgShapeDrawable = new ShapeDrawable();
        bkgShapeDrawable.setPadding(padding);
        bkgShapeDrawable.getPaint().setColor(backgroundColor);
        bkgShapeDrawable.getPaint().setShadowLayer(shadowRadius / 3f, 0f, dx, shadowColor);

        // Switches the view passed in, not just the drawable, to a software layer so that the
        // paint's shadow layer is drawn on the shape.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, bkgShapeDrawable.getPaint());
        bkgShapeDrawable.setShape(new RoundRectShape(outerRadius, null, null));
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{bkgShapeDrawable});
        drawable.setLayerInset(0, shadowInset, shadowInset, shadowInset, shadowInset);
        return drawable;
    }

    public void startStateAnimation() {
        cancelAnimators();
        // Direction depends on the state already stored. Entering connected moves each color from
        // the off value to the on value over 300 ms, and any other state moves from on to off over
        // 200 ms. The fillPaint property is named by the decoded value. Only this animator
        // invalidates the view, which also covers the stroke animator because the two share a
        // duration and start together.
        iconColorAnimator = ObjectAnimator.ofObject(fillPaint, ConnectionInfo.decode((Object) ""), new ArgbEvaluator(), state == STATE_CONNECTED ? offBackgroundColor : onBackgroundColor, state == STATE_CONNECTED ? onBackgroundColor : offBackgroundColor);
        iconColorAnimator.setDuration(state == STATE_CONNECTED ? 300L : 200L);
        iconColorAnimator.addUpdateListener(this::onStrokeAnimated);

        // Same direction and timing as the fill animation, applied to a strokePaint property named
        // by the decoded value.
        strokeColorAnimator = ObjectAnimator.ofObject(strokePaint, PrefValue.decodeString(""), new ArgbEvaluator(), state == STATE_CONNECTED ? offColor : onColor, state == STATE_CONNECTED ? onColor : offColor);
        strokeColorAnimator.setDuration(state == STATE_CONNECTED ? 300L : 200L);

        int fromColor = state == STATE_CONNECTED ? offShadowColor : onShadowColor;
        int toColor = state == STATE_CONNECTED ? onShadowColor : offShadowColor;
        backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        backgroundAnimator.setDuration(state != STATE_CONNECTED ? 200L : 300L);
        backgroundAnimator.addUpdateListener(this::onBackgroundAnimated);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(iconColorAnimator, strokeColorAnimator, backgroundAnimator);
        animatorSet.start();
    }

    /**
     * Does nothing unless the rotation is running; otherwise it cancels it and puts sweepAngle and
     * steps back to their rest values, while the start angles keep their advanced positions.
     */
    public void resetRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            rotationAnimator = null;
            sweepAngle = 180;
            steps = 0;
        }
    }

    public void startRotation() {
        stopRotation();

        rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(this::onRotationUpdate);
        rotationAnimator.start();
    }

    /**
     * Unlike resetRotation, this leaves sweepAngle and steps unchanged, so a rotation started
     * afterwards begins from the previous sweep.
     */
    public void stopRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(ovalBounds, fillPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
        canvas.drawArc(arcBounds, secondStartAngle, sweepAngle, false, strokePaint);
        if (offBitmap != null) {
            // Both icons are centered using offBitmap's dimensions and are drawn only when
            // offBitmap exists. Drawing with fillPaint applies that paint's alpha to the icon.
            canvas.drawBitmap(state == STATE_CONNECTED ? onBitmap : offBitmap, centerX - offBitmap.getWidth() / 2f, centerY - offBitmap.getHeight() / 2f, fillPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    public void setState(int state) {
        int oldState = this.state;
        if (oldState == state) {
            return;
        }
        this.state = state;
        if (state == STATE_CONNECTING) {
            // Entering connecting only starts the rotation; the colors stay as they were.
            startRotation();
        } else if (state == STATE_DISCONNECTED && oldState == STATE_CONNECTED || state == STATE_DISCONNECTED && rotationAnimator == null) {
            startStateAnimation();
        } else if (state == STATE_CONNECTED) {
            startStateAnimation();
        }
    }
}
