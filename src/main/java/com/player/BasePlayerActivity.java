/*
 * Keeps the playlist as two lists and redraws both panels from scratch on every change. Rows are
 * PlaybackLauncher's Entry and Item, whose clicks land in onEntryClicked or onItemClicked here.
 * Those move the selection flag to the chosen row and call onPlaylistChanged, which rebuilds every
 * row view. A subclass that changes the lists calls onPlaylistChanged itself to show the change.
 */
package com.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torrent.safe.watch.R;

/**
 * The player with its playlist: categories (the first one, "off", stands for none) and the files of
 * the current category, shown in the playlist panel; choosing a row selects it.
 */
public abstract class BasePlayerActivity extends PlayerActivity {

    /**
     * Starts with the "off" entry added in onCreate, so categories added later begin at index 1.
     */
    protected final List<Entry> categories = new ArrayList<>();
    protected final List<Item> items = new ArrayList<>();
    /**
     * Null until an entry is clicked.
     */
    protected Entry currentEntry;
    private ViewGroup categoriesView;
    private ViewGroup itemsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoriesView = findViewById(R.id.player_categories);
        itemsView = findViewById(R.id.player_items);
        categories.add(new Entry(getString(R.string.player_playlist_off)));
    }

    @Override
    int indexOfEntry(Entry entry) {
        return categories.indexOf(entry);
    }

    @Override
    void onEntryClicked(Entry entry) {
        for (Entry each : categories) {
            // Compares identity, so only the clicked instance is selected, even when another entry
            // has the same name.
            each.selected = each == entry;
        }
        currentEntry = entry;
        onPlaylistChanged();
    }

    @Override
    void onItemClicked(Item item) {
        for (Item each : items) {
            each.selected = each == item;
        }
        onPlaylistChanged();
    }

    @Override
    protected void onPlaylistChanged() {
        // Both panels are rebuilt even when only one list changed.
        fill(categoriesView, categories.size(), i -> categories.get(i).getLabel(), i -> categories.get(i).isSelected(), i -> categories.get(i).onClick());
        fill(itemsView, items.size(), i -> items.get(i).getLabel(), i -> items.get(i).isSelected(), i -> items.get(i).onClick());
    }

    private void fill(ViewGroup group, int count, Label label, Selected selected, Click click) {
        // Clears the old rows first, so a redraw never duplicates them; every change inflates all
        // rows again.
        group.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < count; i++) {
            // Copied into a final local because the click lambda cannot capture the changing loop
            // variable.
            final int index = i;
            TextView row = (TextView) inflater.inflate(R.layout.player_playlist_row, group, false);
            row.setText(label.of(i));
            row.setSelected(selected.of(i));
            row.setOnClickListener(v -> click.on(index));
            group.addView(row);
        }
    }

    private interface Label {
        CharSequence of(int index);
    }

    private interface Selected {
        boolean of(int index);
    }

    private interface Click {
        void on(int index);
    }
}
