package torrent.safe.watch.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.data.tvshow.ListItem;
import torrent.safe.watch.data.tvshow.Stamp;

public class ItemSelectionPresenter {
    private ArrayList<ListItem> items = new ArrayList<>();
    private final ListModels.ItemBinding binding;

    public ItemSelectionPresenter(ListModels.ItemBinding binding) {
        this.binding = binding;
    }

    private static int compareEntries(Stamp left, Stamp right) {
        return left.getLabel().compareToIgnoreCase(right.getLabel());
    }

    private static int compareItems(ListItem left, ListItem right) {
        return left.getName().compareToIgnoreCase(right.getName());
    }

    // Decodes a string whose characters were XOR-ed with alternating keys, working from the end.
    public static String unscramble(Object input) {
        String value = (String) input;
        int length = value.length();
        char[] chars = new char[length];
        int index = length - 1;

        while (index >= 0) {
            char current = value.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x16);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (value.charAt(next) ^ 0x21);
        }

        return new String(chars);
    }

    private ArrayList<ListItem> toItems(FileItem[] files) {
        ArrayList<ListItem> result = new ArrayList<>();

        if (files.length == 0) {
            return new ArrayList<>();
        }

        for (FileItem file : files) {
            result.add(new ListItem(file.getName(), file.getSizeBytes()));
        }
        return result;
    }

    private static void pushList(ArrayList list, ListModels.ListState state) {
        state.setList(list);
    }

    private static void storeList(ArrayList list, ListModels.ListState state) {
        state.setList(list);
    }

    public ArrayList<ListItem> getItems() {
        return items;
    }

    public ArrayList<ListItem> filterItems(FileItem[] files, String query) {
        ArrayList<ListItem> allItems = toItems(files);
        ArrayList<ListItem> filtered = new ArrayList<>();

        if (!allItems.isEmpty()) {
            for (ListItem item : allItems) {
                if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(item);
                }
            }
        }

        Collections.sort(filtered, (left, right) -> {
            return compareItems(left, right);
        });
        return filtered;
    }

    public void selectByName(String selectedName) {
        items.clear();
        boolean selected = false;
        ListModels.ListState state = (ListModels.ListState) binding.getState();
        ArrayList<Stamp> list = state.getList();

        for (Stamp entry : list) {
            ListItem item = new ListItem(entry.getLabel(), entry.getTimestamp());
            if (!selected) {
                selected = entry.getLabel().equals(selectedName);
                item.setSelected(selected);
            }
            items.add(item);
        }
    }

    public void addEntry(Stamp entry) {
        ListModels.ListState state = (ListModels.ListState) binding.getState();
        ArrayList<Stamp> list = state.getList();
        boolean found = false;
        Stamp current = entry;

        for (Stamp candidate : list) {
            if (candidate.equals(entry)) {
                found = true;
                current = candidate;
                break;
            }
        }

        if (!found) {
            list.add(current);
            Collections.sort(list, (left, right) -> {
                return compareEntries((Stamp) left, (Stamp) right);
            });
            binding.subscribe(state1 -> pushList(list, state1));
        }
    }

    public void putEntry(Stamp entry, long value) {
        ListModels.ListState state = (ListModels.ListState) binding.getState();
        ArrayList<Stamp> list = state.getList();
        boolean found = false;

        for (Stamp candidate : list) {
            if (!candidate.equals(entry)) {
                continue;
            }

            found = true;
            candidate.setTimestamp(value);
            break;
        }

        if (!found) {
            entry.setTimestamp(value);
            list.add(entry);
        }

        binding.subscribe(state1 -> storeList(list, state1));
    }
}
