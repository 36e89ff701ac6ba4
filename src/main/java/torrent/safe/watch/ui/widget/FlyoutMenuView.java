/*
 * A self-drawn View that acts as a menu button. Each click builds a fresh PopupWindow holding a
 * GridLayout with one ItemView per adapter item, each drawn by its own MenuItem. Clicking an item
 * records its position, closes the popup, redraws the button and reports the item. The
 * ButtonRenderer draws the button on every onDraw with the last chosen position, so the button can
 * show the choice. An open popup is also closed when the view leaves its window.
 */
package torrent.safe.watch.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A menu button: draws its button through a {@link ButtonRenderer} and, when clicked, opens a
 * popup grid of {@link MenuItem}s (each drawn by the item itself). Choosing one closes the popup and
 * tells the {@link SelectionListener}.
 */
public class FlyoutMenuView extends View {

    /**
     * Fixed size of every popup cell, converted to pixels by dp each time the menu opens.
     */
    private static final int ITEM_WIDTH_DP = 200;
    private static final int ITEM_HEIGHT_DP = 48;

    /**
     * By default one column, with the row count left to the grid.
     */
    private LayoutSpec layout = new LayoutSpec(1, 0);
    private MenuAdapter<? extends MenuItem> adapter;
    private ButtonRenderer buttonRenderer;
    private SelectionListener selectionListener;
    private PopupWindow popup;
    /**
     * Stays -1 until an item is chosen and is passed to the ButtonRenderer unchanged, so renderers
     * must handle -1.
     */
    private int selectedIndex = -1;
    private final RectF buttonBounds = new RectF();

    public FlyoutMenuView(Context context) {
        this(context, null);
    }

    public FlyoutMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyoutMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Each click builds a new popup and replaces the stored reference.
        setOnClickListener(v -> showMenu());
    }

    public void setLayout(LayoutSpec layout) {
        this.layout = layout;
    }

    /**
     * The adapter is read only in showMenu, so a new adapter takes effect the next time the menu
     * opens.
     */
    public void setAdapter(MenuAdapter<? extends MenuItem> adapter) {
        this.adapter = adapter;
    }

    public void setButtonRenderer(ButtonRenderer buttonRenderer) {
        this.buttonRenderer = buttonRenderer;
        // Redraws at once because the renderer is what draws the button.
        invalidate();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The int cast rounds down: 48 dp at density 2.625 gives 126 px, and 200 dp gives 525 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showMenu() {
        // A missing or empty adapter opens nothing, and onMenuShown is not called either.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        GridLayout grid = new GridLayout(getContext());
        // A column count below 1 is raised to 1. Rows are set only when positive; otherwise the
        // grid adds rows as needed, so 5 items in 2 columns make 3 rows.
        grid.setColumnCount(Math.max(1, layout.columns));
        if (layout.rows > 0) {
            grid.setRowCount(layout.rows);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell keeps its adapter position, which becomes selectedIndex when it is
            // clicked.
            grid.addView(new ItemView(getContext(), adapter.getItem(i), i), new ViewGroup.LayoutParams(dp(ITEM_WIDTH_DP), dp(ITEM_HEIGHT_DP)));
        }
        // The last argument makes the popup focusable, and it wraps its grid in both directions.
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFF202124));
        // With a background set, touches outside dismiss the popup. That path skips onItemClicked,
        // so selectedIndex stays as it was.
        popup.setOutsideTouchable(true);
        // Anchors the popup below this button.
        popup.showAsDropDown(this);
        if (selectionListener != null) {
            selectionListener.onMenuShown(this);
        }
    }

    private void onItemClicked(MenuItem item, int index) {
        // The index is stored before the listener runs, so both the listener and the next draw see
        // the new choice.
        selectedIndex = index;
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        invalidate();
        if (selectionListener != null) {
            selectionListener.onItemSelected(this, item);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (buttonRenderer != null) {
            // The bounds cover the whole view, and padding is not taken into account.
            buttonBounds.set(0, 0, getWidth(), getHeight());
            // The icon is drawn first and the overlay over it. Both always get a relative value of
            // 1.
            buttonRenderer.drawIcon(canvas, buttonBounds, selectedIndex, 1f);
            buttonRenderer.drawOverlay(canvas, buttonBounds, selectedIndex, 1f);
        }
    }

    /**
     * One popup cell. Its click goes to the enclosing view's onItemClicked together with the
     * cell's adapter position.
     */
    private class ItemView extends View {
        private final MenuItem item;
        private final RectF bounds = new RectF();

        ItemView(Context context, MenuItem item, int index) {
            super(context);
            this.item = item;
            setClickable(true);
            setOnClickListener(v -> onItemClicked(item, index));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            bounds.set(0, 0, getWidth(), getHeight());
            item.draw(canvas, bounds, 1f);
        }
    }

    /** How the popup lays its items out: columns, and rows (0 = as many as the items need). */
    public static class LayoutSpec {
        final int columns;
        final int rows;

        public LayoutSpec(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    /**
     * Wraps the list without copying it. A null list counts as empty, so showMenu never calls
     * getItem for it.
     */
    public static class MenuAdapter<T extends MenuItem> {
        private final List<T> items;

        public MenuAdapter(List<T> items) {
            this.items = items;
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public T getItem(int position) {
            return items.get(position);
        }
    }

    public abstract static class MenuItem {
        private final int id;

        public MenuItem(int id) {
            this.id = id;
        }

        public abstract void draw(Canvas canvas, RectF bounds, float relativeFloat);
    }

    /**
     * Both methods are called from onDraw with the current selectedIndex, which is -1 before any
     * choice.
     */
    public abstract static class ButtonRenderer {
        public abstract void drawIcon(Canvas canvas, RectF bounds, int selectedIndex, float relativeValue);

        public abstract void drawOverlay(Canvas canvas, RectF bounds, int selectedIndex, float relativeValue);
    }

    /**
     * onMenuShown fires after the popup is on screen, and onItemSelected after the popup has been
     * closed.
     */
    public interface SelectionListener {
        void onMenuShown(FlyoutMenuView flyoutMenuView);

        void onItemSelected(FlyoutMenuView flyoutMenuView, MenuItem menuItem);
    }
}
