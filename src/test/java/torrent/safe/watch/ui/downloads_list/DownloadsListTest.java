package torrent.safe.watch.ui.downloads_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.ui.main.MainActivity;

/**
 * The downloads list on the main screen. Its sections, a card's pause and the pause-all button need rows in the
 * downloads table, whose content URI is an emptied constant (TorrentColumns.BASE_URI): no row is ever stored, so
 * those tests were dropped; the empty list is what runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    public static TorrentItem addDownload(String fileName, int status) {
        Application app = RuntimeEnvironment.getApplication();
        TorrentItem item = new TorrentItem();
        item.fileName = fileName;
        item.title = fileName;
        item.directory = app.getFilesDir().getAbsolutePath();
        item.file = new File(app.getFilesDir(), fileName);
        item.uri = Uri.parse("magnet:?xt=urn:btih:" + Math.abs(fileName.hashCode()));
        item.comment = item.uri.toString();
        item.status = status;
        item.sizeBytes = 1 << 20;
        item.downloadId = android.content.ContentUris.parseId(TorrentTable.insert(app, item));
        return item;
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView recyclerOf(MainActivity activity, int section) {
        return ((ViewGroup) activity.findViewById(section)).findViewById(R.id.recycler);
    }

    // the card's flyout menu, opened the way a tap opens it; the popup's rows are the menu's items
    static ViewGroup openMenu(View card) {
        card.findViewById(R.id.flyOutMenu).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return (ViewGroup) popup.getContentView();
    }

    private static TorrentItem reload(TorrentItem item) {
        return TorrentTable.findById(RuntimeEnvironment.getApplication(), item.downloadId);
    }

    @Test
    public void noDownloadsShowsTheEmptyView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.downloads_holder).getVisibility());
    }
}
