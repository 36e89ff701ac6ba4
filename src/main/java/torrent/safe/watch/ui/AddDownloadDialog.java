/*
 * Builds the dialog's view and wires paste, attach and continue. On continue it validates the
 * trimmed text, checks connectivity and hands a MediaInfo2 with the parsed URI to the link
 * resolver. Only the resolver's callback moves on: it stores the info in the loader, closes the
 * dialog and opens the confirmation screen. The attach picker's result just fills the text field,
 * so a picked file goes through the same continue checks as typed text.
 */
package torrent.safe.watch.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import torrent.safe.watch.R;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.locale.LocalizationFilePickerActivity;
import torrent.safe.watch.util.AppUtils;

/**
 * "Add download": a link typed or pasted (or a .torrent file attached) is checked and named by the link
 * resolver, handed to the loader, and the confirmation screen opens for it.
 */
public class AddDownloadDialog extends BaseDialogFragment {
    /**
     * The request code that lets onActivityResult tell the file picker's answer apart from other
     * results.
     */
    private static final int REQUEST_ATTACH = 1002;

    Button chooseFile;
    Button downloadNow;
    EditText editText;
    ImageButton iconPaste;
    TextView uriStatus;

    NetworkMonitor networkMonitor;
    AppNavigator navigator;
    EnginePresenter enginePresenter;
    Scheduler scheduler;
    TorrentLoader torrentLoader;
    AdRequestManager adRequestManager;
    NetworkWatcher networkWatcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fields are injected on attach, before any click handler can read networkMonitor or
        // navigator.
        appComponent.injectAddDownloadDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_add_download, null);
        // Binding fills the view fields, and the listeners below depend on it, so this order
        // matters.
        setUnbinder(ButterKnife.bind(this, rootView));
        iconPaste.setOnClickListener(this::onPasteClick);
        chooseFile.setOnClickListener(this::onAttachClick);
        downloadNow.setOnClickListener(this::onContinueClick);
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancelled pick or a result without data leaves the field as
        // it was.
        if (requestCode == REQUEST_ATTACH && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            editText.setText(data.getData().toString());
        }
    }

    private void onPasteClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        // Only the first clip item's text is used; an empty clipboard or a non-text item changes
        // nothing.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            editText.setText(clip.getItemAt(0).getText());
            // Moves the cursor to the end of the pasted text.
            editText.setSelection(editText.length());
        }
    }

    private void onAttachClick(View view) {
        startActivityForResult(new Intent(context, LocalizationFilePickerActivity.class), REQUEST_ATTACH);
    }

    private void onContinueClick(View view) {
        String link = editText.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and rejected here, before any network check.
        if (TextUtils.isEmpty(link)) {
            uriStatus.setText(R.string.verification_invalid_link);
            return;
        }
        if (!networkMonitor.isConnected()) {
            uriStatus.setText(R.string.no_internet_connection_error_msg);
            return;
        }
        // Clears a previous error before resolving.
        uriStatus.setText(null);
        MediaInfo2 info = new MediaInfo2();
        info.setUri(Uri.parse(link));
        // Work continues only when the resolver calls back onLinkResolved; the dialog stays open
        // until then.
        appComponent.getLinkResolver().start(info, this::onLinkResolved);
    }

    private void onLinkResolved(MediaInfo2 info) {
        appComponent.getTorrentLoader().setInfo(info);
        // The info is stored in the loader first so the confirmation screen can read it. State
        // loss is allowed because the callback may arrive after the state is saved.
        dismissAllowingStateLoss();
        navigator.openConfirmationScreen();
    }
}
