/*
 * Looks up five views of the add-download dialog by id and stores them in the dialog's fields,
 * then clears those fields on unbind so the dialog stops holding the views.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;

public final class AddDownloadDialog_ViewBinding implements Unbinder {
    private AddDownloadDialog target;

    public AddDownloadDialog_ViewBinding(AddDownloadDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // third argument only serves as the description in that error.
        target.chooseFile = Utils.findRequiredViewAsType(source, R.id.btn_attach, SeedFlag.decode(""), Button.class);
        target.downloadNow = Utils.findRequiredViewAsType(source, R.id.btn_continue_add_dialog, StorageLocation.decodeString(""), Button.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_uri, SeedFlag.decode(""), EditText.class);
        target.iconPaste = Utils.findRequiredViewAsType(source, R.id.icon_paste, StorageLocation.decodeString(""), ImageButton.class);
        target.uriStatus = Utils.findRequiredViewAsType(source, R.id.tv_uri_status, SeedFlag.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
        AddDownloadDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException(StorageLocation.decodeString(""));
        }
        this.target = null;
        target.chooseFile = null;
        target.downloadNow = null;
        target.editText = null;
        target.iconPaste = null;
        target.uriStatus = null;
    }
}
