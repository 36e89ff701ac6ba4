/*
 * Wires the two buttons in FileNotFoundDialog's layout to its handlers: cancel calls dismissClick
 * and save calls saveClick, each through a Butter Knife DebouncingOnClickListener. Both views are
 * kept in fields only so unbind can detach the listeners.
 */
package torrent.safe.watch.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.ui.player.PlaylistLoader;

public class FileNotFoundDialog_ViewBinding implements Unbinder {
  private FileNotFoundDialog target;

  private View cancelButton;

  private View saveButton;

  public FileNotFoundDialog_ViewBinding(final FileNotFoundDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.file_not_found_cancel, StorageLocation.decodeString(""));
    cancelButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one rapid double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_not_found_save, PlaylistLoader.unscramble(""));
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Otherwise, clearing the listeners breaks the references that the
    // anonymous classes hold to the dialog.
    if (target == null) throw new IllegalStateException(StorageLocation.decodeString(""));
    target = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
