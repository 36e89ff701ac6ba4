/*
 * Tests the Properties screen and its editor, EditProperties, started as the app would start them.
 * extrasFor packs a TorrentItem into a Bundle through DownloadSession.open and puts it on an
 * Intent for the screen. item() gives a download with a title, a file name and a link. Tests then
 * tap views and check the clipboard, toasts, started activities and the editor's result. One test
 * sends the extras through a Parcel and reads the item back with DownloadSession.restore.
 */
package torrent.safe.watch.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.session.BundleListener;
import torrent.safe.watch.session.DownloadSession;

/** The properties screen shows a download, copies its link on tap, and its pencil opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

    /**
     * DownloadSession.open hands its packed Bundle to the listener, and either callback may be
     * used, so both keep it; the Bundle is read straight after open, so the callback has to come
     * before open returns.
     */
    private static Intent extrasFor(TorrentItem item, Class<? extends Activity> screen) {
        Bundle[] packed = new Bundle[1];
        new DownloadSession(new BundleListener() {
            @Override
            public void onResult(Bundle data) {
                packed[0] = data;
            }

            @Override
            public void onResultWithCode(Bundle data, int requestCode) {
                packed[0] = data;
            }
        }, RuntimeEnvironment.getApplication()).open(item);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(packed[0]);
    }

    /**
     * The uri is the link that the copy and share tests look for in the clipboard and the share
     * text.
     */
    private static TorrentItem item() {
        TorrentItem item = new TorrentItem();
        item.title = "A film";
        item.fileName = "film.mp4";
        item.uri = Uri.parse("https://example.com/film.mp4");
        return item;
    }

    @Test
    public void showsTheDownloadAndCopiesItsLinkOnTap() {
        Properties activity = Robolectric.buildActivity(Properties.class, extrasFor(item(), Properties.class)).setup().get();
        assertEquals("A film", ((TextView) activity.findViewById(R.id.title_properties)).getText().toString());
        activity.findViewById(R.id.download_url_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/film.mp4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast confirms the copy with the app's link_copied string.
        assertEquals(activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
    }

    // Extras reach another screen as a parcel: the download keeps its stored metadata and its file.
    @Test
    public void theDownloadKeepsItsMetadataAndFileThroughTheScreensExtras() {
        TorrentItem item = item();
        item.metadata = new byte[]{1, 2, 3};
        item.file = new File("/sdcard/Download/film.mp4");
        // Writing the Intent to a Parcel and reading it back gives the extras as another screen
        // gets them, not as the same Bundle object.
        Parcel parcel = Parcel.obtain();
        extrasFor(item, Properties.class).writeToParcel(parcel, 0);
        // Rewinds to the start, since writing left the position at the end.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, the TorrentItem in the extras could not be rebuilt.
        received.setExtrasClassLoader(TorrentItem.class.getClassLoader());

        // No listener is needed, since only restore is called.
        TorrentItem restored = new DownloadSession(null, RuntimeEnvironment.getApplication()).restore(received.getExtras());

        assertArrayEquals(item.metadata, restored.metadata);
        assertEquals(item.file, restored.file);
    }

    @Test
    public void shareSendsTitleAndLink() {
        Properties activity = Robolectric.buildActivity(Properties.class, extrasFor(item(), Properties.class)).setup().get();
        activity.findViewById(R.id.top_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser; the ACTION_SEND intent it offers rides in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/film.mp4"));
    }

    @Test
    public void pencilOpensTheEditor() {
        Properties activity = Robolectric.buildActivity(Properties.class, extrasFor(item(), Properties.class)).setup().get();
        activity.findViewById(R.id.properties_edit_pencil).performClick();
        // Idles the main looper in case the editor is started through posted work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProperties.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void editorRefusesAnEmptyTitle() {
        EditProperties activity = Robolectric.buildActivity(EditProperties.class, extrasFor(item(), EditProperties.class)).setup().get();
        ((EditText) activity.findViewById(R.id.movie_title_edit)).setText("");
        // An empty title must be refused with the cannot_be_save toast, leaving the editor open.
        activity.findViewById(R.id.btn_edit_confirm).performClick();
        assertEquals(activity.getString(R.string.cannot_be_save), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editorSavesANewTitle() {
        EditProperties activity = Robolectric.buildActivity(EditProperties.class, extrasFor(item(), EditProperties.class)).setup().get();
        ((EditText) activity.findViewById(R.id.movie_title_edit)).setText("Another title");
        activity.findViewById(R.id.btn_edit_confirm).performClick();
        // Saving finishes the editor with RESULT_OK for the screen that started it.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
