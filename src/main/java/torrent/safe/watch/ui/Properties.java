/*
 * Restores the download item from the intent extras through the session, shows its fields once in
 * onCreate, and wires each control. The file-not-found path runs through the navigator's prompt
 * and comes back as a boolean on the state holder; true restarts the download. The editor returns
 * through onActivityResult and closes this screen on success rather than refreshing it.
 */
package torrent.safe.watch.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Date;

import io.reactivex.disposables.Disposable;

import torrent.safe.watch.R;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.ui.base.BaseActivity;
import torrent.safe.watch.util.AppUtils;
import torrent.safe.watch.util.FieldNameLookup;

/**
 * A download's properties: title (and show title for an episode), genres, date, time, size, format, notes and
 * its link. Play opens the file (or offers to download it again when it is gone), the pencil opens the editor,
 * the link copies on tap, share sends title and link.
 */
public class Properties extends BaseActivity {
    /**
     * The request code for the editor, checked in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1003;

    ImageView backArrow;
    ImageView backdrop;
    ImageView btnPlay;
    TextView tvShowTitleProperties;
    TextView titleProperties;
    TextView genres;
    LinearLayout imdbLayout;
    TextView imdbBtn;
    TextView imdbRating;
    TextView propertiesDate;
    TextView propertiesTime;
    TextView propertiesFileSize;
    TextView propertiesFormat;
    ImageView pencil;
    View descriptionLine;
    View descriptionWrapper;
    View expandableView;
    View arrow;
    TextView downloadUrlCopy;
    TextView descriptionYear;
    TextView descriptionCountry;
    TextView descriptionRuntime;
    TextView descriptionOverview;
    LinearLayout trailerLayout;
    YouTubePlayerView youTubePlayerView;
    TextView trailerName;
    TextView urlTitle;
    View topShare;
    View contentShare;

    TorrentManager torrentManager;
    DownloadSession downloadSession;
    FieldNameLookup fieldNameLookup;
    BooleanStateHolder stateHolder;
    AppNavigator appNavigator;

    private TorrentItem torrent;
    private Disposable fileAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties);
        getAppComponent().injectProperties(this);
        setUnbinder(ButterKnife.bind(this));
        // No item in the extras means nothing to show, so finish and return before any view uses
        // torrent.
        torrent = downloadSession.restore(getIntent().getExtras());
        if (torrent == null) {
            finish();
            return;
        }
        // The IMDb block, the trailer and the expandable block start hidden; only the arrow
        // toggles the expandable one.
        imdbLayout.setVisibility(View.GONE);
        trailerLayout.setVisibility(View.GONE);
        expandableView.setVisibility(View.GONE);
        backArrow.setOnClickListener(v -> finish());
        btnPlay.setOnClickListener(this::onPlayClick);
        pencil.setOnClickListener(v -> downloadSession.edit(torrent, REQUEST_EDIT));
        arrow.setOnClickListener(this::onArrowClick);
        downloadUrlCopy.setOnClickListener(this::onUrlClick);
        topShare.setOnClickListener(this::onShareClick);
        contentShare.setOnClickListener(this::onShareClick);
        // Subscribed for the activity's lifetime; every value published on the state reaches
        // onFileNotFoundAnswer, not only answers to this screen's prompt.
        fileAnswer = stateHolder.getState().subscribe(this::onFileNotFoundAnswer);
        showTorrent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit closes the screen; a cancelled one leaves it as is.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early with no item.
        if (fileAnswer != null) {
            fileAnswer.dispose();
        }
        super.onDestroy();
    }

    private void showTorrent() {
        // An empty or null title falls back to the file name.
        String title = !TextUtils.isEmpty(torrent.title) ? torrent.title : torrent.fileName;
        titleProperties.setText(title);
        // The show-title line appears only when the item has source info.
        tvShowTitleProperties.setVisibility(torrent.hasSourceInfo() ? View.VISIBLE : View.GONE);
        tvShowTitleProperties.setText(torrent.subtitle);
        genres.setText(torrent.fileIndexes);
        // Date reads addedAt as epoch milliseconds; date and time use the device's locale formats.
        Date added = new Date(torrent.addedAt);
        propertiesDate.setText(DateFormat.getDateFormat(this).format(added));
        propertiesTime.setText(DateFormat.getTimeFormat(this).format(added));
        propertiesFileSize.setText(AppUtils.formatFileSize(torrent.sizeBytes));
        // The extension is preferred; the MIME type is shown only when there is no extension.
        propertiesFormat.setText(torrent.extension != null ? torrent.extension : torrent.mimeType);
        // A null URI leaves the link text empty, so copy and share then carry empty text.
        downloadUrlCopy.setText(torrent.uri != null ? torrent.uri.toString() : null);
        descriptionOverview.setText(torrent.notes);
        // The notes block and its divider are hidden together when there are no notes.
        boolean hasNotes = !TextUtils.isEmpty(torrent.notes);
        descriptionWrapper.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        descriptionLine.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
    }

    private void onPlayClick(View view) {
        // Existence is checked on each tap, so a file deleted since the screen opened leads to the
        // not-found prompt.
        if (torrent.file != null && torrent.file.exists()) {
            appNavigator.openFile(torrent.file.getAbsolutePath());
        } else {
            appNavigator.showFileNotFound();
        }
    }

    private void onFileNotFoundAnswer(Boolean save) {
        // True restarts the download of this item; false does nothing.
        if (save) {
            torrentManager.restartTorrent(torrent);
        }
    }

    private void onArrowClick(View view) {
        // Anything other than VISIBLE counts as collapsed, so the first tap expands the block and
        // turns the arrow 180 degrees.
        boolean expand = expandableView.getVisibility() != View.VISIBLE;
        expandableView.setVisibility(expand ? View.VISIBLE : View.GONE);
        arrow.setRotation(expand ? 180f : 0f);
    }

    private void onUrlClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the shown link text, labelled with the file name.
        clipboard.setPrimaryClip(ClipData.newPlainText(torrent.fileName, downloadUrlCopy.getText()));
        Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show();
    }

    private void onShareClick(View view) {
        // The subject is the shown title. The body is the title, a newline and the link, so title
        // Movie and link L give Movie with L on the next line.
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, titleProperties.getText().toString())
                .putExtra(Intent.EXTRA_TEXT, titleProperties.getText() + "\n" + downloadUrlCopy.getText());
        // A null chooser title leaves the system default title.
        startActivity(Intent.createChooser(share, null));
    }
}
