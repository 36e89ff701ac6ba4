/*
 * A playlist category row whose label is the native-language name of the category; clicking it
 * moves the shared selection array to this row's position.
 */
package torrent.safe.watch.ui.player;

import com.player.PlaybackLauncher;

import torrent.safe.watch.data.tracks.SelectableArray;
import torrent.safe.watch.data.tracks.SubtitleNames;

class CategoryEntry extends PlaybackLauncher.Entry {
    final PlayerActivity owner;

    final SelectableArray entries;

    CategoryEntry(PlayerActivity owner, String name, SelectableArray entries) {
        owner.super(name);
        this.owner = owner;
        this.entries = entries;
    }

    public String getDisplayName() {
        return SubtitleNames.toNativeName(this.getName());
    }

    @Override
    public void onClick() {
        super.onClick();
        // Menu positions run one ahead of the array, matching onEntries, so row 3 selects array
        // index 2.
        this.entries.setIndex(this.getIndex() - 1);
    }

    @Override
    public CharSequence getLabel() {
        return this.getDisplayName();
    }
}
