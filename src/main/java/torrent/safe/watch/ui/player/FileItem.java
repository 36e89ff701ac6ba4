/*
 * A playlist file row; a click runs the base handling, then asks the owning activity to play the
 * file by name.
 */
package torrent.safe.watch.ui.player;

import com.player.PlaybackLauncher;

class FileItem extends PlaybackLauncher.Item {
    final PlayerActivity owner;

    FileItem(PlayerActivity owner, String title, String label) {
        owner.super(title, label);
        this.owner = owner;
    }

    @Override
    public void onClick() {
        super.onClick();
        this.owner.playFile(this.getName());
    }
}
