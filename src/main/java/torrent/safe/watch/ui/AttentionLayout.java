/*
 * Shows an inflated badge with an icon and text in repeated cycles, blinking its content while it
 * is visible. showWithDelays sets a cycle count and timings. Each cycle waits firstDelay if it is
 * positive, asks the reaction handler to run the show step, stays visible for restartDelay, hides,
 * and waits interval before the next cycle. The three Runnable fields chain these steps through
 * postDelayed, and reset removes them all. pause and resume hide and reshow a cycle using the
 * pendingShow and waiting flags, and the colors from setColors are reapplied around each blink.
 */
package torrent.safe.watch.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import torrent.safe.watch.R;

public class AttentionLayout extends FrameLayout {
    private long animDuration;
    private long animStartDelay;
    private ObjectAnimator animator;
    private String backgroundColor;
    private View contentWrapper;
    private View cornersLayer;
    private boolean clicked;
    private String iconColor;
    private ImageView iconView;
    private long interval;
    private OnShowListener listener;
    private long firstDelay;
    /**
     * Cycles left; advanceCycle decrements it after each display and ends the run at 0 or below.
     */
    private int remaining;
    private RunnableDispatcher reactionHandler;
    private long restartDelay;
    private String textColor;
    private AppCompatTextView textView;
    /**
     * Set by pause so resume knows a cycle was hidden; cleared when a cycle ends or a new run
     * starts.
     */
    private boolean pendingShow;
    /**
     * True only while a firstDelay wait is pending, when nothing is shown, so pause and resume do
     * nothing then.
     */
    private boolean waiting;
    /**
     * Set when the blink animator is cancelled, so the end callback that follows does not restart
     * the blink.
     */
    private boolean blinkCancelled;
    /**
     * Kept as fields so that removeCallbacks in reset gets the same instances that were posted; a
     * fresh lambda would not match them.
     */
    private final Runnable advanceCycle = () -> advanceCycle();
    private final Runnable scheduleNext = () -> scheduleNext();
    private final Runnable restartCycle = () -> restartCycle();

    public AttentionLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public AttentionLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AttentionLayout(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        initViews();
    }

    private void setConfig(int cycleCount, long cycleInterval, long firstDelay, long restartDelay, long fadeDuration, long fadeStartDelay) {
        this.remaining = cycleCount;
        this.interval = cycleInterval;
        this.firstDelay = firstDelay;
        this.restartDelay = restartDelay;
        this.animDuration = fadeDuration;
        this.animStartDelay = fadeStartDelay;
    }

    private void reactThenShow(long duration) {
        waiting = false;
        // react receives the show step as a Runnable, and showFor is reached only through it.
        reactionHandler.react(() -> showFor(duration));
    }

    private void tintIcon(Drawable icon, String colorHex) {
        if (icon != null) {
            // Color.parseColor throws for strings it cannot parse.
            int color = Color.parseColor(TextUtils.isEmpty(colorHex) ? "" : colorHex);
            if (Build.VERSION.SDK_INT >= 21) {
                icon.setTint(color);
            } else {
                // Before API 21 the drawable is wrapped and mutated, so the tint is not shared
                // with other drawables loaded from the same resource.
                DrawableCompat.setTint(DrawableCompat.wrap(icon).mutate(), color);
            }
        }
    }

    private void showFor(long waitTime) {
        if (listener != null) {
            listener.onShown();
        }
        setVisibility(android.view.View.VISIBLE);
        startBlink();
        // When waitTime is 0 or less nothing is posted, so the cycle stays shown until something
        // else hides or resets it.
        if (waitTime > 0L) {
            postDelayed(advanceCycle, waitTime);
        }
    }

    private void applyColors(String backgroundColor, String iconColor, String textColor) {
        tintIcon(cornersLayer.getBackground(), backgroundColor);
        tintIcon(iconView.getDrawable(), iconColor);
        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(textColor) ? "" : textColor));
    }

    private void storeColors(String backgroundColor, String iconColor, String textColor) {
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.textColor = textColor;
    }

    private void initViews() {
        setVisibility(android.view.View.GONE);
        View root = inflate(getContext(), R.layout.attention_item_view, this);
        cornersLayer = root.findViewById(R.id.corners_layer);
        contentWrapper = root.findViewById(R.id.content_wrapper);
        iconView = (ImageView) root.findViewById(R.id.attention_icon);
        textView = (AppCompatTextView) root.findViewById(R.id.attention_text);
        measure(0, 0);
        invalidate();
    }

    // Fades the content out and back in, then restarts itself when the fade-in ends, unless it was cancelled.
    private void startBlink() {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator == null) {
            // Built once and then reused. Repeat count 2 with mode 2 (REVERSE) plays 1→0, 0→1,
            // 1→0, so the content ends transparent and alphaIn brings it back over twice the fade
            // duration.
            ObjectAnimator alphaOut = ObjectAnimator.ofPropertyValuesHolder(contentWrapper, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
            animator = alphaOut;
            alphaOut.setDuration(animDuration);
            animator.setRepeatCount(2);
            animator.setRepeatMode(2);
            animator.setStartDelay(animStartDelay);
            ObjectAnimator alphaIn = ObjectAnimator.ofPropertyValuesHolder(contentWrapper, PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
            alphaIn.setDuration(animDuration * 2);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    // Android calls onAnimationEnd after onAnimationCancel, so this flag is the
                    // only thing that stops the end callback from looping.
                    blinkCancelled = true;
                    applyColors(backgroundColor, iconColor, textColor);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    applyColors(backgroundColor, iconColor, textColor);
                    alphaIn.start();
                    if (!blinkCancelled) startBlink();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    applyColors(backgroundColor, "", "");
                }
            });
        } else {
            // Cancelling a running blink sets blinkCancelled, which is why it is cleared again
            // before the restart.
            objectAnimator.cancel();
        }
        blinkCancelled = false;
        animator.start();
    }

    private void scheduleNext() {
        long delay = firstDelay;
        // A positive firstDelay is waited out with waiting set; otherwise the show step is
        // requested at once.
        if (delay > 0) {
            waiting = true;
            postDelayed(restartCycle, delay);
        } else {
            reactThenShow(restartDelay);
        }
    }

    private void advanceCycle() {
        remaining--;
        pendingShow = false;
        // With cycleCount 3, shows one and two leave remaining at 2 and 1 and schedule another
        // cycle, and show three leaves 0 and ends the run. A count of 0 still shows once, because
        // showWithDelays always schedules the first cycle.
        if (remaining > 0) {
            hide();
            postDelayed(scheduleNext, interval);
        } else {
            // Setting clicked at the end makes resume refuse to reshow once remaining is 0.
            setClicked(true);
            reset();
        }
    }

    private void restartCycle() {
        reactThenShow(restartDelay);
    }

    public void resume() {
        // Reshows only a cycle that pause hid, not during a firstDelay wait, and not after a run
        // has ended with clicked set.
        if (pendingShow && !waiting && (remaining > 0 || !clicked)) {
            pendingShow = false;
            setVisibility(android.view.View.VISIBLE);
            startBlink();
        }
    }

    public void showWithDelays(long firstDelay, long fadeStartDelay, long fadeDuration, long restartDelay, int cycleCount, long cycleInterval) {
        pendingShow = false;
        // reset has to come before setConfig, since it zeroes the timing fields and removes any
        // steps still posted from an earlier run.
        reset();
        setConfig(cycleCount, cycleInterval, firstDelay, restartDelay, fadeDuration, fadeStartDelay);
        scheduleNext();
    }

    public void loadIcon(String url) {
        Glide.with(iconView).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
                        // Tints with whatever icon color is stored when loading finishes;
                        // returning false lets Glide still put the drawable on the view.
                        tintIcon(resource, iconColor);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean firstResource) {
                        return false;
                    }
                })
                .into(iconView);
    }

    public void setColors(String backgroundColor, String iconColor, String textColor) {
        // Stored so the blink callbacks can reapply the same colors after each animation.
        storeColors(backgroundColor, iconColor, textColor);
        applyColors(backgroundColor, iconColor, textColor);
    }

    public void hide() {
        ObjectAnimator objectAnimator = animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        setVisibility(android.view.View.GONE);
    }

    public void reset() {
        // Removes every posted cycle step, but leaves clicked as it is.
        removeCallbacks(advanceCycle);
        removeCallbacks(scheduleNext);
        removeCallbacks(restartCycle);
        remaining = 0;
        interval = 0L;
        firstDelay = 0L;
        restartDelay = 0L;
        hide();
    }

    public void pause() {
        // Posted cycle steps keep running while paused; only the visible blink is stopped.
        if (!waiting) {
            pendingShow = true;
            hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ObjectAnimator animator = this.animator;
        // The cancel also sets blinkCancelled, so the blink loop does not keep restarting after
        // detachment.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setIconRes(int resId) {
        iconView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setOnShowListener(OnShowListener listener) {
        this.listener = listener;
    }

    public void setReactionHandler(RunnableDispatcher reactionHandler) {
        this.reactionHandler = reactionHandler;
    }

    public void setText(String text) {
        // Null or empty text keeps the current text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public interface OnShowListener {
        /**
         * Called at each show step, just before the view becomes visible.
         */
        void onShown();
    }
}
