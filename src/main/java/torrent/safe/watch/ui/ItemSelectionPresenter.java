/*
 * Builds display lists of TvShow rows from two sources: a FileItem array, filtered by a
 * case-insensitive title substring and sorted by title, and the Stamp list held in the shared
 * ListModels binding. That Stamp list can be rebuilt into rows with one row checked, or edited by
 * adding or updating entries. Edits mutate the binding's current list in place and then hand it to
 * binding.update so the store's listeners see the change. The items field holds the result of
 * selectByName and is cleared and refilled on each call.
 */
package torrent.safe.watch.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.data.tvshow.TvShow;
import torrent.safe.watch.data.tvshow.Stamp;

public class ItemSelectionPresenter {
    private ArrayList<TvShow> items = new ArrayList<>();
    private final ListModels.ItemBinding binding;

    public ItemSelectionPresenter(ListModels.ItemBinding binding) {
        this.binding = binding;
    }

    private static int compareEntries(Stamp left, Stamp right) {
        return left.getLabel().compareToIgnoreCase(right.getLabel());
    }

    private static int compareItems(TvShow left, TvShow right) {
        return left.getTitle().compareToIgnoreCase(right.getTitle());
    }

    // Decodes a string whose characters were XOR-ed with alternating keys, working from the end.
    public static String unscramble(Object input) {
        // The cast throws ClassCastException for a non-String and a NullPointerException for null.
        String value = (String) input;
        int length = value.length();
        char[] chars = new char[length];
        int index = length - 1;

        while (index >= 0) {
            char current = value.charAt(index);
            int next = index - 1;
            // Keys alternate by position counted from the end: for length 3, indexes 2 and 0 use
            // 0x16 and index 1 uses 0x21.
            chars[index] = (char) (current ^ 0x16);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (value.charAt(next) ^ 0x21);
        }

        return new String(chars);
    }

    private ArrayList<TvShow> toItems(FileItem[] files) {
        ArrayList<TvShow> result = new ArrayList<>();

        // This early return yields the same empty list the loop would produce.
        if (files.length == 0) {
            return new ArrayList<>();
        }

        for (FileItem file : files) {
            result.add(new TvShow(file.getName(), file.getSizeBytes()));
        }
        return result;
    }

    private static void pushList(ArrayList list, ListModels.ListState state) {
        state.setList(list);
    }

    private static void storeList(ArrayList list, ListModels.ListState state) {
        state.setList(list);
    }

    public ArrayList<TvShow> getItems() {
        return items;
    }

    public ArrayList<TvShow> filterItems(FileItem[] files, String query) {
        ArrayList<TvShow> allItems = toItems(files);
        ArrayList<TvShow> filtered = new ArrayList<>();

        if (!allItems.isEmpty()) {
            for (TvShow item : allItems) {
                // An empty query keeps every title, since contains("") is true; query must not be
                // null.
                if (item.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(item);
                }
            }
        }

        // Collections.sort is stable, so titles equal ignoring case keep their file order.
        Collections.sort(filtered, (left, right) -> {
            return compareItems(left, right);
        });
        return filtered;
    }

    public void selectByName(String selectedName) {
        items.clear();
        boolean selected = false;
        ListModels.ListState state = binding.getCurrent();
        ArrayList<Stamp> list = state.getList();

        for (Stamp entry : list) {
            // The Stamp timestamp goes into the same TvShow slot that toItems fills with a byte
            // size.
            TvShow item = new TvShow(entry.getLabel(), entry.getTimestamp());
            // Only the first entry whose label equals selectedName, case-sensitively, is checked;
            // after that, later entries with the same label keep their default state.
            if (!selected) {
                selected = entry.getLabel().equals(selectedName);
                item.setChecked(selected);
            }
            items.add(item);
        }
    }

    public void addEntry(Stamp entry) {
        ListModels.ListState state = binding.getCurrent();
        ArrayList<Stamp> list = state.getList();
        boolean found = false;
        Stamp current = entry;

        for (Stamp candidate : list) {
            // Presence is decided by Stamp.equals; if the entry already exists, nothing changes
            // and no update is sent.
            if (candidate.equals(entry)) {
                found = true;
                current = candidate;
                break;
            }
        }

        if (!found) {
            list.add(current);
            // The list is re-sorted by label, ignoring case, only here; putEntry appends without
            // sorting.
            Collections.sort(list, (left, right) -> {
                return compareEntries((Stamp) left, (Stamp) right);
            });
            // The same list object is set back on the state; the update call is what notifies
            // listeners.
            binding.update(state1 -> pushList(list, state1));
        }
    }

    public void putEntry(Stamp entry, long value) {
        ListModels.ListState state = binding.getCurrent();
        ArrayList<Stamp> list = state.getList();
        boolean found = false;

        for (Stamp candidate : list) {
            if (!candidate.equals(entry)) {
                continue;
            }

            found = true;
            // Only the first equal entry is changed; the caller's entry object is not stored in
            // that case and keeps its old timestamp.
            candidate.setTimestamp(value);
            break;
        }

        if (!found) {
            entry.setTimestamp(value);
            list.add(entry);
        }

        // Unlike addEntry, an update is always sent, even when only a timestamp changed.
        binding.update(state1 -> storeList(list, state1));
    }

    public static String decode(Object value) {
        // decode is only another name for unscramble.
        return unscramble(value);
    }
}
