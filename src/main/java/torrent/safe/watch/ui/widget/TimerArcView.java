/*
 * Draws one full stroked ring inside its bounds. It has no progress state, so the ring looks the
 * same on every draw.
 */
package torrent.safe.watch.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** The ring drawn round the rewarded-ad dialog's timer. */
public class TimerArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public TimerArcView(Context context) {
        this(context, null);
    }

    public TimerArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp wide and also serves as the inset.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the whole stroke width keeps the ring inside the view. On a 90 px square
        // with a 6 px stroke, the ring's bounds run from 6 to 84.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at the top, at -90 degrees. Because the sweep is a full 360, the start
        // angle does not change the shape.
        canvas.drawArc(bounds, -90f, 360f, false, paint);
    }
}
