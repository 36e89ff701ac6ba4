/*
 * Binds the save-file dialog's size label and wires its cancel and save views to dismissClick and
 * saveClick. Only the label becomes a dialog field; the two clickable views are stored here solely
 * so unbind can detach their listeners.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.state.ConnectionInfo;

public class SaveFileDialog_ViewBinding implements Unbinder {
  private SaveFileDialog target;

  private View cancelView;

  private View saveView;

  public SaveFileDialog_ViewBinding(SaveFileDialog target, View source) {
    this.target = target;

    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size_save_dialog, StringTags.decode((Object) ""), TextView.class);
    View view;
    // Cancel and save are looked up without a type, since only their click listeners are needed.
    view = Utils.findRequiredView(source, R.id.save_dialog_cancel, ConnectionInfo.decode((Object) ""));
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissClick();
      }
    });
    // Reuses the same local for the second view; cancelView already holds the first, so
    // overwriting view loses nothing.
    view = Utils.findRequiredView(source, R.id.save_dialog_save, StringTags.decode((Object) ""));
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SaveFileDialog target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException(ConnectionInfo.decode((Object) ""));
    this.target = null;

    target.fileSize = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
