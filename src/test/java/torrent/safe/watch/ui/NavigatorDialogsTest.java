/*
 * Drives the app navigator's dialogs on real MainActivity screens under Robolectric. Each test
 * builds an activity and asks the navigator for a message, a permission request or a confirmation.
 * It idles the main looper so the posted showing runs, then acts as a user would and checks the
 * dialog, the fragments left on the activity or the answer sent. Answers from confirmation dialogs
 * are read through lastAnswer from the Subjects the app component exposes; fragments are found by
 * type or by message text.
 */
package torrent.safe.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.euzee.permission.PermissionUtil;

import io.reactivex.subjects.Subject;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.data.remote.DialogMessage;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.ui.main.MainActivity;

/** The navigator's dialogs open on the current activity and their buttons close them, as a user sees it. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorDialogsTest {
    private AppNavigator navigator;

    @Before
    public void setUp() {
        // Taken from the application's own component rather than built here, so it is wired as in
        // the app.
        navigator = ((CurrentApplication) RuntimeEnvironment.getApplication()).getAppComponent().getAppNavigator();
    }

    /**
     * Showing, answering and closing dialogs go through posted work, so each step is followed by
     * this before its result is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageOpensOnTheCurrentActivityAndOkClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        navigator.showMessage("Title", "Body");
        idle();
        // The latest dialog shown, expected to be an androidx AlertDialog with its body in
        // android.R.id.message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Besides the dialog being hidden, the MessageDialog fragment holding it must be gone from
        // the activity.
        assertNull(findMessageDialog(activity, "Body"));
    }

    @Test
    public void aDialogAskedForWithNoActivityOpensOnTheNextOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Paused and stopped, the activity no longer counts as current, so the message asked for
        // next has to wait.
        controller.pause().stop();
        navigator.showMessage("Title", "Later");
        idle();
        assertNull(findMessageDialog(controller.get(), "Later"));
        // Brought back to the front, the same activity gets the waiting message.
        controller.start().resume();
        idle();
        assertNotNull(findMessageDialog(controller.get(), "Later"));
    }

    @Test
    public void refusedStoragePermissionOffersTheAppSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO);
        boolean[] ran = {false};
        navigator.runWithStoragePermission(() -> ran[0] = true);
        idle();
        // The permission library's request fragment is answered directly with a denial, as the
        // system would answer after the user refused.
        Fragment request = findFragment(activity, PermissionUtil.RequestFragment.class);
        request.onRequestPermissionsResult(0x5e, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse(ran[0]);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The settings offer may be an androidx or a framework AlertDialog, so its positive button
        // is taken from whichever it is.
        android.widget.Button settings = dialog instanceof AlertDialog
                ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.app_settings), settings.getText().toString());
        settings.performClick();
        // Tapping the button starts another activity, which the shadow records.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedStoragePermissionRunsTheTask() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO);
        boolean[] ran = {false};
        // With both permissions granted, the task is expected to run after a single idle, with no
        // answer given.
        navigator.runWithStoragePermission(() -> ran[0] = true);
        idle();
        assertTrue(ran[0]);
    }

    @Test
    public void fileNotFoundSaveAnswersTrue() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file-not-found dialog's save button must send TRUE on the boolean state holder's
        // subject.
        assertEquals(Boolean.TRUE, lastAnswer(appComponent().getBooleanStateHolder().getState(), navigator::showFileNotFound,
                dialog -> dialog.findViewById(R.id.file_not_found_save).performClick()));
        // The dialog's fragment must also be removed after the tap.
        assertNull(findFragment(activity, FileNotFoundDialog.class));
    }

    @Test
    public void vpnDisconnectConfirmedAnswersTrue() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Boolean.TRUE, lastAnswer(appComponent().getConnectionStateHolder().getState(),
                navigator::showVpnDisconnectDialog,
                dialog -> dialog.findViewById(R.id.vpn_disconnect_disconnect_btn).performClick()));
    }

    // The tracker info keeps its message when the screen is made again (a rotation).
    @Test
    public void trackerInfoKeepsItsMessageWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        navigator.showTrackerInfo(new DialogMessage("Tracker", "Your tracker sees you"));
        idle();
        // recreate destroys the activity and builds a new one, restoring fragments from saved
        // state; controller.get() then gives the new instance.
        controller.recreate();
        idle();
        Fragment dialog = findFragment(controller.get(), PrivacyCanceledDialog.class);
        assertEquals("Your tracker sees you", ((TextView) dialog.getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void saveFileClosedWithBackAnswersFalse() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Back closes the save dialog without a choice, and that must be answered FALSE.
        assertEquals(Boolean.FALSE, lastAnswer(appComponent().getBooleanStateHolder().getState(),
                () -> navigator.showSaveFile("movie.mp4"), android.app.Dialog::onBackPressed));
    }

    private static AppComponent appComponent() {
        return ((CurrentApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    // Opens a dialog, acts on it, and gives the last answer that it sent.
    private static Boolean lastAnswer(Subject<Boolean> answers, Runnable open, Consumer<android.app.Dialog> act) {
        // Subscribed before opening so an answer sent during act is caught; later answers
        // overwrite earlier ones, and null comes back if none was sent.
        Boolean[] answer = {null};
        answers.subscribe(value -> answer[0] = value);
        open.run();
        idle();
        act.accept(ShadowDialog.getLatestDialog());
        idle();
        return answer[0];
    }

    // the start's own Wi-Fi-only message may stand beside it (Robolectric's network is mobile)
    private static Fragment findMessageDialog(MainActivity activity, String message) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches when the arguments' text form contains the message, so message dialogs are
            // told apart by their body.
            if (f instanceof MessageDialog && f.getArguments().toString().contains(message)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Gives the first fragment of the given class on the activity's support fragment manager, or
     * null.
     */
    private static Fragment findFragment(MainActivity activity, Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
