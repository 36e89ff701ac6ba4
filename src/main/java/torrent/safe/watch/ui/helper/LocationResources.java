/*
 * Resolves a location label to a flag icon and a display name and applies them to buttons and text
 * views. One static map from location keys to LocationInfo drives both lookups. Null, empty and
 * unknown labels all get the optimal-location icon. For names, null shows the select-location
 * prompt, empty shows the optimal-location name and an unknown label is shown as its own text. The
 * styling methods take the Context from the first non-null view passed in and do nothing when
 * every view is null.
 */
package torrent.safe.watch.ui.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import torrent.safe.watch.R;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.util.AppUtils;

public final class LocationResources {

    // Location key -> flag icon and display name.
    private static final Map<String, LocationInfo> locations = new HashMap<String, LocationInfo>() {{
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_australia, R.string.australia));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_bulgaria, R.string.bulgaria));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_canada, R.string.canada));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_czech_republic, R.string.czech_republic));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_france, R.string.france));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_germany, R.string.germany));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_spain, R.string.spain));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_ireland, R.string.ireland));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_italy, R.string.italy));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_hong_kong, R.string.hong_kong));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_latvia, R.string.latvia));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_lithuania, R.string.lithuania));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_luxembourg, R.string.luxembourg));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_netherlands, R.string.netherlands));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_new_zealand, R.string.new_zealand));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_romania, R.string.romania));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_russia, R.string.russian_federation));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_singapore, R.string.singapore));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_sweden, R.string.sweden));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_switzerland, R.string.switzerland));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_ukraine, R.string.ukraine));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_united_kingdom, R.string.united_kingdom));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_united_states_of_america, R.string.united_states));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_vietnam, R.string.vietnam));
        put(TorrentRecord.reverseMask(""), new LocationInfo(R.drawable.ic_location_south_africa, R.string.south_africa));
        put(StringTags.decode((Object) ""), new LocationInfo(R.drawable.ic_location_japan, R.string.japan));
    }};

    /**
     * Null, empty and unmapped labels all fall back to the optimal-location icon, so every path
     * returns a drawable resource id.
     */
    public static int iconFor(String label) {
        if (TextUtils.isEmpty(label)) return R.drawable.ic_optimal_location;
        final LocationInfo locationInfo = locations.get(label);
        return locationInfo != null ? locationInfo.iconRes : R.drawable.ic_optimal_location;
    }

    /**
     * Returns the context of the first non-null view, or null when the array is empty or holds
     * only nulls. Callers treat null as nothing to style.
     */
    private static Context contextOf(View... buttons) {
        for (View button : buttons) {
            if (button != null) {
                return button.getContext();
            }
        }
        return null;
    }

    /**
     * AppCompatResources is used so vector drawables also load on older platform versions.
     */
    public static Drawable iconDrawable(Context context, String label) {
        final int iconRes = iconFor(label);
        return iconRes > 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes) : null;
    }

    /**
     * There are four outcomes: null gives the select-location prompt, empty gives the
     * optimal-location name, a mapped key gives its own name, and an unmapped key gives 0.
     */
    private static int nameResFor(String label) {
        if (label == null) return R.string.select_location;
        if (TextUtils.isEmpty(label)) return R.string.optimal_location;
        LocationInfo locationInfo = locations.get(label);
        return locationInfo != null ? locationInfo.nameRes : 0;
    }

    /**
     * A result of 0 makes the raw label the display text. For example, the unmapped label "Zed" is
     * shown as "Zed", while null is shown as the select-location string.
     */
    private static String labelFor(Resources res, String label) {
        int nameRes = nameResFor(label);
        return nameRes > 0 ? res.getString(nameRes) : label;
    }

    /**
     * setCompoundDrawables draws with each drawable's own bounds, so bounds must be set before the
     * call. Null entries are skipped.
     */
    private static void setIconBounds(int size, Drawable... drawables) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
            }
        }
    }

    /**
     * open chooses the regular down arrow for the right side, and otherwise the gray one is used.
     */
    public static void styleButtons(SelectionModels.SelectionItem selected, boolean open, Button... buttons) {
        final Context context = contextOf(buttons);
        if (context == null) return;
        String label = selected != null ? selected.getLabel() : null;
        int iconRes = iconFor(label);
        Drawable iconLeft = androidx.core.content.ContextCompat.getDrawable(context, iconRes);
        final Drawable iconRight = androidx.core.content.ContextCompat.getDrawable(context, open ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_down_gray);
        // Both icons are sized as a square of 24 dp, converted to pixels for this screen.
        final int size = AppUtils.dpToPx(context.getResources(), 24);
        setIconBounds(size, iconLeft, iconRight);
        for (Button button : buttons) {
            if (button != null) {
                // Every button gets the same drawable instances, so a later change to one, such as
                // a tint, appears on all of them.
                button.setCompoundDrawables(iconLeft, null, iconRight, null);
            }
        }
    }

    public static void setLabelText(SelectionModels.SelectionItem selected, TextView... labels) {
        final Context context = contextOf(labels);
        if (context == null) return;
        String label = selected != null ? selected.getLabel() : null;
        // The label is resolved once and then written to every non-null view.
        String locationLabel = labelFor(context.getResources(), label);
        for (TextView button : labels) {
            if (button != null) {
                button.setText(locationLabel);
            }
        }
    }
}
