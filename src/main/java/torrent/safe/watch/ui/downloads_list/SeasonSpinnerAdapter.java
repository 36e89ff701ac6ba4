/*
 * Backs a season Spinner with SeasonItem rows built from season strings, and tracks the chosen row
 * itself in selectedIndex rather than through the Spinner's selection. Drop-down rows report
 * clicks to the SeasonSelectionListener and move selectedIndex. The closed view always shows the
 * selected item's label in upper case with the medium font. updateSeasons rebuilds the items only
 * when the season list changes.
 */
package torrent.safe.watch.ui.downloads_list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;

public class SeasonSpinnerAdapter extends ArrayAdapter<SeasonItem> {
    private final Typeface regularTypeface;
    private final Typeface mediumTypeface;
    private int selectedIndex = 0;
    private ArrayList<String> seasons;
    private SeasonSelectionListener listener;

    public SeasonSpinnerAdapter(Context context, SeasonSelectionListener listener, ArrayList<String> seasons, String currentSeason) {

        super(context, R.layout.spinner_season_item, 0, buildItems(context, seasons));
        this.listener = listener;

        this.seasons = seasons;

        this.setDropDownViewResource(R.layout.spinner_season_drop_down_item);

        regularTypeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
        mediumTypeface = ResourcesCompat.getFont(context, R.font.rubik_medium);

        // indexOf gives -1 when currentSeason is absent, and setSelectedIndex turns that into 0,
        // the first season.
        setSelectedIndex(seasons.indexOf(currentSeason));
    }

    private static ArrayList<SeasonItem> buildItems(Context context, ArrayList<String> seasons) {
        ArrayList<SeasonItem> items = new ArrayList<>();
        for (String season : seasons) {
            items.add(new SeasonItem(
                    new StringBuilder().insert(0, context.getString(R.string.season)).append(NetworkUtils.decodeString("")).append(season).toString(),
                    season));
        }
        return items;
    }

    private void setSelectedIndex(int position) {

        // Negative positions, including -1 from indexOf, clamp to 0; no upper bound is applied.
        selectedIndex = Math.max(position, 0);

        notifyDataSetChanged();
    }

    /**
     * The listener hears about the pick before selectedIndex changes; a null item skips the
     * listener but still moves the selection.
     */
    private void onSeasonClicked(SeasonItem seasonItem, int position, View v) {
        if (seasonItem != null && listener != null) {
            listener.onSeasonSelected(seasonItem);
        }

        setSelectedIndex(position);
    }

    private boolean listsDiffer(ArrayList<String> oldSeasons, ArrayList<String> newSeasons) {
        for (int i = 0; i < oldSeasons.size(); i++) {
            if (!oldSeasons.get(i).equals(newSeasons.get(i))) {
                return true;
            }
        }
        return false;
    }

    public void updateSeasons(ArrayList<String> newSeasons, String selectedSeason) {
        // The size test runs first, so listsDiffer only compares lists of equal length and cannot
        // read past the end of newSeasons.
        if (seasons.size() != newSeasons.size() || listsDiffer(seasons, newSeasons)) {
            // The caller's list is kept by reference, so later changes to it affect what the next
            // comparison sees.
            seasons = newSeasons;

            clear();

            addAll(buildItems(getContext(), seasons));
            // A selectedSeason missing from the new list resets the selection to the first season.
            setSelectedIndex(seasons.indexOf(selectedSeason));

            notifyDataSetChanged();
        }
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View view;
        final SeasonItem item = getItem(position);

        if (convertView == null) {
            view = super.getDropDownView(position, convertView, parent);
            convertView = view;
        }
        // A click listener is set on every bind, for new and recycled views alike, so it always
        // captures the current row's item and position.
        convertView.setOnClickListener(v -> onSeasonClicked(item, position, v));


        TextView textView = (TextView) convertView.findViewById(R.id.spinner_drop_down_item_name);

        textView.setTypeface(regularTypeface);

        if (item != null) {
            textView.setText(item.getLabel());
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // The closed view ignores position and shows the item at selectedIndex; a null item falls
        // back to the plain season string.
        SeasonItem item = getItem(selectedIndex);

        if (convertView == null) {
            view = super.getView(position, convertView, parent);
            convertView = view;
        }

        TextView textView = (TextView) convertView.findViewById(R.id.spinner_item_name);

        textView.setTypeface(mediumTypeface);

        textView.setText((item != null? item.getLabel() : convertView.getContext().getString(R.string.season)).toUpperCase());

        return convertView;
    }

    public interface SeasonSelectionListener {
        void onSeasonSelected(SeasonItem item);
    }
}
