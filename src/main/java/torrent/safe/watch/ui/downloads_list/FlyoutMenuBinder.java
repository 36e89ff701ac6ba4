/*
 * Builds and wires the items of a FlyoutMenuView. MenuBuilder or defaultItems produce a list of
 * ActionItem subclasses, setUpFlyoutMenu installs that list with an icon-drawn trigger button, and
 * an ItemSelectionListener forwards a picked item's MenuAction. TextIconItem draws a left-aligned
 * title with a right-aligned icon, while LabelItem draws an icon and label inside a rounded filled
 * background. Items rasterize their icon and fit their text when constructed, and selectable
 * TextIconItems do so again on every draw. Item ids come from the list size at insertion, so in
 * lists built here they match list positions.
 */
package torrent.safe.watch.ui.downloads_list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.widget.FlyoutMenuView;
import torrent.safe.watch.util.AppUtils;

public class FlyoutMenuBinder {

    static void setUpFlyoutMenu(FlyoutMenuView sortByMenu, List<FlyoutMenuView.MenuItem> menuItems) {

        Context context = sortByMenu.getContext();

        // Null and empty both fall back to defaultItems, so the menu is never installed with
        // nothing in it; those four default items carry null actions.
        if (menuItems == null || menuItems.size() == 0){
            menuItems = MenuBuilder.defaultItems(context);
        }

        sortByMenu.setLayout(new FlyoutMenuView.LayoutSpec(1, 0));
        sortByMenu.setAdapter(new FlyoutMenuView.MenuAdapter<>(menuItems));
        // The trigger button is drawn by IconButtonRenderer from the menu icon bitmap.
        sortByMenu.setButtonRenderer(new FlyoutMenuBinder.IconButtonRenderer(context, R.drawable.ic_menu));

        FlyoutMenuBinder.ItemSelectionListener listener = new FlyoutMenuBinder.ItemSelectionListener() {
            @Override
            void onAction(MenuAction action) {
                // Items built without an action, such as every default item, arrive here with null
                // and are ignored instead of throwing.
                if (action != null) {
                    action.invoke();
                }
            }
        };
        sortByMenu.setSelectionListener(listener);


    }

    /**
     * Rasterizes a drawable resource into an ARGB_8888 bitmap at the drawable's intrinsic size,
     * drawing it across the whole canvas. It returns null when the resource resolves to no
     * drawable; the item constructors read the bitmap's size straight away, so the resource must
     * exist.
     */
    private static Bitmap loadIconBitmap(Context context, int iconResId) {
        Bitmap icon;
        Drawable drawable = ContextCompat.getDrawable(context, iconResId);
        if (drawable != null) {
            // Below API 21 the drawable is wrapped by DrawableCompat and mutated, so state changes
            // go to this instance rather than to the drawable shared through the resource cache.
            if (Build.VERSION.SDK_INT < 21)
                drawable = DrawableCompat.wrap(drawable).mutate();
            // Bitmap.createBitmap rejects zero or negative sizes, so drawables without an
            // intrinsic width and height, which report -1, cannot be loaded here.
            icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            icon = null;
        }
        return icon;
    }

    /**
     * Adapter for FlyoutMenuView.SelectionListener that leaves onMenuShown empty and narrows item
     * selection to a single abstract onAction callback.
     */
    public static abstract class ItemSelectionListener implements FlyoutMenuView.SelectionListener {
        @Override
        public void onMenuShown(FlyoutMenuView flyoutMenuView) {

        }


        @Override
        public void onItemSelected(FlyoutMenuView flyoutMenuView, FlyoutMenuView.MenuItem menuItem) {

            // Only ActionItem instances carry an action; any other MenuItem kind is dropped, so
            // onAction is never called for it.
            if (menuItem instanceof ActionItem) {
                MenuAction action = ((ActionItem) menuItem).getAction();
                onAction(action);
            }
        }

        abstract void onAction(MenuAction action);
    }

    /**
     * Base for every item built here, holding the MenuAction to run on selection and a selectable
     * flag.
     */
    public static abstract class ActionItem extends FlyoutMenuView.MenuItem {
        private MenuAction action;
        /**
         * When true, TextIconItem re-resolves its title and icon from its providers on every draw;
         * LabelItem always passes false.
         */
        private boolean selectable;

        public ActionItem(int menuItemId, MenuAction action, boolean selectable) {
            super(menuItemId);

            this.action = action;
            this.selectable = selectable;
        }

        public MenuAction getAction() {
            return action;
        }

        public boolean isSelectable() {
            return selectable;
        }
    }

    /**
     * Menu row drawn as a rounded, filled background with an icon and a smaller label to its
     * right; defaultItems and addLastItem use it for the row they append.
     */
    public static class LabelItem extends ActionItem {

        private static final int BACKGROUND_SPACING = 12;
        private final int cornerRadius;
        /**
         * Cached so draw can center the icon vertically by subtracting it from the background's
         * centerY.
         */
        private final float halfIconHeight;
        private final Paint bgPaint;
        String label;
        TextPaint textPaint;
        Context context;
        private Bitmap icon;
        /**
         * Insets the background from the canvas's left and the icon from the background's left
         * edge; iconPadding is the gap between icon and label. Both start at 12dp and may drop to
         * 8dp for long labels.
         */
        private float padding;
        private float iconPadding;

        LabelItem(int menuItemId, String label, int iconResId, Context context, MenuAction action) {
            super(menuItemId, action, false);

            this.label = label;
            this.context = context;
            padding = AppUtils.dpToPx(context.getResources(), BACKGROUND_SPACING);
            iconPadding = padding;
            cornerRadius = AppUtils.dpToPx(context.getResources(), 8);
            // Label width budget in pixels, widened step by step below before ellipsizing. If the
            // label is wider than 60dp, iconPadding drops to 8dp and the budget gains 4dp. If it
            // is still wider, padding also drops to 8dp and the budget gains 8dp more, so about
            // 72dp of text is kept before truncation.
            float measureLimit = AppUtils.dpToPx(context.getResources(), 60);

            icon = FlyoutMenuBinder.loadIconBitmap(context, iconResId);

            halfIconHeight = icon.getHeight() / 2.0f;

            bgPaint = new Paint();
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(context.getResources().getColor(R.color.share_menu_item));
            bgPaint.setAntiAlias(true);

            textPaint = new TextPaint();
            textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_regular));
            textPaint.setColor(context.getResources().getColor(R.color.menu_item_text_color));
            textPaint.setTextSize(AppUtils.dpToPx(context.getResources(), 12));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStyle(Paint.Style.FILL);

            // Long labels first get tighter spacing, then the remaining space, and are ellipsized last
            float widthText = textPaint.measureText(label);
            // A label between 130 pixels and the 60dp budget only gets the tighter 8dp gap, with
            // no change to the budget.
            if (widthText > 130 && widthText < measureLimit) {
                iconPadding = AppUtils.dpToPx(context.getResources(), 8);
            }

            if (textPaint.measureText(label) > measureLimit) {
                iconPadding = AppUtils.dpToPx(context.getResources(), 8);
                measureLimit += iconPadding / 2.0f;
            }

            if (textPaint.measureText(label) > measureLimit) {
                padding = iconPadding;
                measureLimit += padding;
            }

            if (textPaint.measureText(label) > measureLimit) {
                this.label = (String) TextUtils.ellipsize(label, textPaint, measureLimit, TextUtils.TruncateAt.END);
            }

        }

        @Override
        public void draw(Canvas canvas, RectF bounds, float relativeFloat) {

            // The background spans from x = padding to bounds.right - padding, using the absolute
            // padding rather than an offset from bounds.left, and fills the full row height.
            RectF rect = new RectF(padding, bounds.top, bounds.right - padding, bounds.bottom);

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);


            // The icon sits a further padding in from the background's left edge and is centered
            // vertically on it; a new Paint is allocated on each draw.
            canvas.drawBitmap(icon, (rect.left + padding), rect.centerY() - (halfIconHeight), new Paint());

            // The label starts after the icon plus iconPadding. Its baseline is centerY minus half
            // of descent plus ascent: with ascent -12 and descent 3 that is centerY + 4.5, which
            // puts the middle of the glyphs on the row's center.
            canvas.drawText(label, (rect.left + padding) + iconPadding + icon.getWidth(),
                    rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f,
                    textPaint);

        }
    }

    /**
     * Fluent builder that appends items in call order, giving each the list size at that moment as
     * its id, so ids run 0, 1, 2 and match positions. build returns the builder's own list, so
     * later add calls keep changing a list already handed out.
     */
    public static class MenuBuilder {
        private List<FlyoutMenuView.MenuItem> items;
        private Context context;

        MenuBuilder(Context context) {
            this.context = context;

            this.items = new ArrayList<>();
        }


        /**
         * Fixed fallback menu: watch, delete and properties text rows with ids 0 to 2, then a
         * share label row with id 3, all without actions. None is selectable, so the
         * method-reference providers are read once.
         */
        public static List<FlyoutMenuView.MenuItem> defaultItems(Context context) {
            List<FlyoutMenuView.MenuItem> items = new ArrayList<>();
            items.add(FlyoutMenuBinder.createTextItem(items.size(), FlyoutMenuBinder.MenuBuilder::watchLabelRes, FlyoutMenuBinder.MenuBuilder::playIconRes, context, null, false));
            items.add(FlyoutMenuBinder.createTextItem(items.size(), FlyoutMenuBinder.MenuBuilder::deleteLabelRes, MenuBuilder::deleteIconRes, context, null, false));

            items.add(createTextItem(items.size(), FlyoutMenuBinder.MenuBuilder::propertiesLabelRes, MenuBuilder::propertyIconRes, context, null, false));
            items.add(createLabelItem(items.size(), R.string.share, R.drawable.ic_new_share, context, null));


            return items;
        }

        private static int deleteLabelRes() {
            return R.string.delete;
        }

        private static int playIconRes() {
            return R.drawable.ic_new_play;
        }

        private static int watchLabelRes() {
            return R.string.watch;
        }

        private static int deleteIconRes() {
            return R.drawable.ic_new_delete;
        }

        private static int propertyIconRes() {
            return R.drawable.ic_property;
        }

        private static int propertiesLabelRes() {
            return R.string.properties;
        }

        public List<FlyoutMenuView.MenuItem> build() {
            return items;
        }

        /**
         * Appends a LabelItem; the string resource is resolved to text here, once, when the item
         * is built.
         */
        public MenuBuilder addLastItem(int labelRes, int iconRes, MenuAction action) {
            items.add(
                    createLabelItem(
                            items.size(),
                            labelRes,
                            iconRes,
                            context,
                            action));
            return this;
        }

        /**
         * Appends a selectable TextIconItem, so titleProvider and iconProvider are consulted again
         * on every draw; this suits titles or icons that depend on state that changes while the
         * menu exists.
         */
        public MenuBuilder addRow(TitleProvider titleProvider, IconProvider iconProvider, MenuAction action) {
            items.add(
                    createTextItem(
                            items.size(),
                            titleProvider,
                            iconProvider,
                            context,
                            action,
                            true));
            return this;
        }

        /**
         * Appends a non-selectable TextIconItem whose providers are lambdas returning the fixed
         * resources, read once at construction.
         */
        public MenuBuilder addItem(int labelRes, int iconRes, MenuAction action) {
            items.add(
                    createTextItem(
                            items.size(),
                            () -> labelRes,
                            () -> iconRes,
                            context,
                            action,
                            false));
            return this;
        }
    }

    public interface TitleProvider {
        int getTitleRes();
    }

    public interface IconProvider {
        int getIconRes();
    }

    public interface MenuAction {
        void invoke();
    }

    private static TextIconItem createTextItem(int menuItemId, TitleProvider titleProvider, IconProvider iconProvider, Context context, MenuAction action, boolean selectable) {
        return new TextIconItem(menuItemId, titleProvider, iconProvider, context, action, selectable);
    }

    /**
     * Both factories only forward their arguments; this one also turns the label resource into a
     * String before building the LabelItem.
     */
    private static FlyoutMenuView.MenuItem createLabelItem(int menuItemId, int labeledRes, int iconRes, Context context, MenuAction action) {
        return new LabelItem(menuItemId, context.getResources().getString(labeledRes), iconRes, context, action);
    }

    /**
     * Menu row with its title drawn from the left inset and its icon aligned to the right edge.
     * Title and icon come from providers rather than fixed values so that selectable rows can
     * refresh them.
     */
    public static class TextIconItem extends ActionItem {

        private static final int BACKGROUND_SPACING = 12;
        private final int maxTextWidth;
        String title;
        TextPaint textPaint;
        Paint iconPaint = new Paint();
        Context context;
        private Bitmap icon;
        private float padding, iconSpacing, halfIconHeight;
        private TitleProvider titleProvider;
        private IconProvider iconProvider;

        TextIconItem(int menuItemId, TitleProvider titleProvider, IconProvider iconProvider, Context context, MenuAction action, boolean selectable) {
            super(menuItemId, action, selectable);

            this.titleProvider = titleProvider;
            this.iconProvider = iconProvider;
            this.context = context;
            padding = AppUtils.dpToPx(context.getResources(), BACKGROUND_SPACING);
            // Titles wider than 78dp are ellipsized at the end in updateLabelAndIcon.
            maxTextWidth = AppUtils.dpToPx(context.getResources(), 78);

            textPaint = new TextPaint();
            textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_regular));
            textPaint.setColor(context.getResources().getColor(R.color.menu_item_text_color));
            textPaint.setTextSize(AppUtils.dpToPx(context.getResources(), 14));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStyle(Paint.Style.FILL);

            updateLabelAndIcon();
        }

        /**
         * Reads both providers, reloads the icon bitmap, recomputes the icon offset and half
         * height, and ellipsizes the title; every call allocates a new bitmap.
         */
        private void updateLabelAndIcon() {
            title = context.getResources().getString(titleProvider.getTitleRes());

            icon = FlyoutMenuBinder.loadIconBitmap(context, iconProvider.getIconRes());

            // Distance from the row's right edge to the icon's left edge, leaving padding as the
            // right margin: for a 48 px icon and 24 px padding the icon starts 72 px left of
            // bounds.right.
            iconSpacing = icon.getWidth() + padding;
            halfIconHeight = icon.getHeight() / 2.0f;


            if (textPaint.measureText(title) > maxTextWidth) {
                title = (String) TextUtils.ellipsize(title, textPaint, maxTextWidth, TextUtils.TruncateAt.END);
            }
        }

        @Override
        public void draw(Canvas canvas, RectF bounds, float relativeFloat) {

            // Selectable rows refresh before drawing, so a provider that now returns different
            // resources is shown without rebuilding the menu.
            if (isSelectable()) {
                updateLabelAndIcon();
            }

            // The title starts at x = padding, measured from the canvas origin rather than
            // bounds.left, with the same baseline centering as LabelItem.
            canvas.drawText(
                    title,
                    padding,
                    bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f,
                    textPaint);

            canvas.drawBitmap(
                    icon,
                    bounds.right - iconSpacing,
                    bounds.centerY() - (halfIconHeight),
                    iconPaint);
        }

    }

    /**
     * Renders the menu's trigger button as a single bitmap and draws no overlay, ignoring the
     * selection index and the relative value.
     */
    public static class IconButtonRenderer extends FlyoutMenuView.ButtonRenderer {

        Paint paint = new Paint();
        Bitmap icon;

        IconButtonRenderer(Context context, int iconResId) {
            icon = FlyoutMenuBinder.loadIconBitmap(context, iconResId);
        }

        @Override
        public void drawIcon(Canvas canvas, RectF rect, int selIndex, float relativeValue) {

            // The same offset is applied on both axes, so the icon is centered only when the
            // button rect is square; an icon wider than the rect gives a negative offset and is
            // drawn past the left and top edges.
            float padding = (rect.width() - icon.getWidth()) / 2.0f;

            canvas.drawBitmap(icon, rect.left + (padding), rect.top + (padding), paint);
        }

        @Override
        public void drawOverlay(Canvas canvas, RectF rect, int selIndex, float relativeValue) {
        }
    }
}
