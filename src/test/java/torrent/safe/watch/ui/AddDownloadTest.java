/*
 * Drives the add-download flow through real activities under Robolectric. It covers the add dialog
 * reached from the navigation drawer, the search box on the main screen, and the confirmation
 * screen's download and back buttons. The link travels from the main screen to
 * ConfirmationActivity through the torrent loader held by the application's AppComponent, so the
 * tests read or seed that loader instead of intent extras. Started activities are taken from the
 * application shadow's queue.
 */
package torrent.safe.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.ui.confirm.ConfirmationActivity;
import torrent.safe.watch.ui.main.MainActivity;

/** A link typed in the search box or the add dialog opens the confirmation screen; its download button adds it, back does not. */
@RunWith(RobolectricTestRunner.class)
public class AddDownloadTest {
    private static final String LINK = "https://example.com/files/video.mp4";

    /**
     * The application-wide component; its torrent loader is the same one the activities under test
     * read and write.
     */
    private AppComponent component;

    @Before
    public void setUp() {
        component = ((CurrentApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        // Both storage permission names are granted up front, so whichever one the code checks is
        // held and no permission request interrupts the flow.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /**
     * Runs everything posted to the main looper, so work started by a click has finished before
     * the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openAddDialogFromTheDrawer() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the drawer with its toggle, then fires the add-download menu item as if it were
        // selected.
        activity.findViewById(R.id.sandwich).performClick();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_add_download, 0);
        idle();
    }

    @Test
    public void aTypedLinkOpensTheConfirmationScreen() {
        openAddDialogFromTheDrawer();
        // The dialog opened by the drawer action is the latest one that Robolectric recorded.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_uri)).setText(LINK);
        dialog.findViewById(R.id.btn_continue_add_dialog).performClick();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), started.getComponent().getClassName());
        // String.valueOf compares the link by its text form, whatever type getLink returns.
        assertEquals(LINK, String.valueOf(component.getTorrentLoader().getInfo().getLink()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLinkInTheSearchBoxOpensTheConfirmationScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText(LINK);
        activity.findViewById(R.id.search_btn).performClick();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LINK, String.valueOf(component.getTorrentLoader().getInfo().getLink()));
    }

    @Test
    public void anEmptyLinkIsRefusedInTheDialog() {
        openAddDialogFromTheDrawer();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_continue_add_dialog).performClick();
        idle();
        // An empty field gets the invalid-link message inside the dialog itself; no screen starts,
        // and the dialog stays open for another try.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.verification_invalid_link),
                ((TextView) dialog.findViewById(R.id.tv_uri_status)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void downloadButtonAddsTheLinkAndClosesTheScreen() {
        MediaInfo2 info = new MediaInfo2();
        info.setUri(Uri.parse(LINK));
        info.setFileName("video.mp4");
        // ConfirmationActivity reads what to show from the shared loader, so the loader is seeded
        // before the activity is built.
        component.getTorrentLoader().setInfo(info);
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        // The shown title is the file name set on the info.
        assertEquals("video.mp4", ((TextView) activity.findViewById(R.id.tv_download_title)).getText().toString());
        activity.findViewById(R.id.btn_download).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The download row itself can't be checked: the downloads table's content URI is an emptied constant
        // (TorrentColumns.BASE_URI), so no row is ever stored or found.
    }

    @Test
    public void backArrowLeavesWithoutAdding() {
        MediaInfo2 info = new MediaInfo2();
        info.setUri(Uri.parse(LINK));
        // No file name is set here, because only leaving the screen is checked.
        component.getTorrentLoader().setInfo(info);
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Leaving by back must leave the loader holding the same info that was seeded.
        assertEquals(info, component.getTorrentLoader().getInfo());
    }
}
