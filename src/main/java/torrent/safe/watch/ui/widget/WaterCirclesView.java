/*
 * Draws three concentric stroked rings centred in the view, with radii of one, two and three
 * thirds of half the smaller side. The view holds no state, so the rings never change.
 */
package torrent.safe.watch.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The rings drawn behind the main screen's VPN button. */
public class WaterCirclesView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterCirclesView(Context context) {
        this(context, null);
    }

    public WaterCirclesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterCirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No stroke width is set, so Paint's default of 0 draws hairline rings.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x3342A5F5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 300 x 240 view gives a radius of 120 and rings of 40, 80 and 120 px. The
        // outer ring touches the top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * i / 3f, paint);
        }
    }
}
