/*
 * Boots the whole app under Robolectric with native graphics at a fixed phone screen size,
 * starting whichever activity the manifest marks as launcher, with its launch intent. After the
 * main looper settles, it draws the decor view into a bitmap and writes it as a PNG under target.
 * It then checks that the main activity is showing, that every eagerly built singleton was
 * injected into the application, that the app-visible flag is on and that the remote-config load
 * reported an error.
 */
package torrent.safe.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import torrent.safe.watch.data.model.TorrentDetails;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: Robolectric creates the Application the manifest names, then the launcher
 * activity the manifest declares is started with the launch intent. Saves a screenshot of the screen to
 * target/app-start.png and prints which activity is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The cast holds only if the manifest names CurrentApplication as the application class;
        // any other class fails here.
        CurrentApplication app = (CurrentApplication) RuntimeEnvironment.getApplication();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares a launcher activity", launch);
        // The launch intent names the activity by class name, so it is loaded by reflection; the
        // unchecked cast holds as long as that class is an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // visible() attaches the window, so the decor view is measured and laid out and has a
        // nonzero size to draw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs work the activity posted during startup before its state is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which comes from the w360dp-h640dp-xhdpi
        // qualifiers; ARGB_8888 keeps full color and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // Creates target if the run starts without it, since the output stream cannot create a
        // missing folder.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the image data.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing: " + activity.getClass().getName() + " (screenshot " + png.getPath() + ")");

        assertEquals("torrent.safe.watch.ui.main.MainActivity", activity.getClass().getName());

        // the eager singletons of the object graph were built and injected into the application
        Object[] eager = {app.settingsBinder, app.trackSelector, app.pageIndexBinder, app.pageCountBinder,
                app.speedLimitBinder, app.booleanFlagBinder, app.autoUpdateBinder, app.seedingFlagBinder,
                app.pathBinder, app.deepLinkHandler, app.trackerListBinder, app.optionFlagBinder,
                app.serverListBinder, app.disconnectNotifier, app.storageCleaner, app.sourceStorageCleaner,
                app.progressWatcher, app.adPresenter, app.diskUsageMonitor, app.wakeLockController,
                app.progressReporter, app.wifiConnectionPresenter, app.connectionStateHandler};
        // The index in the message points at the null field, counted in the order of the array
        // above.
        for (int i = 0; i < eager.length; i++) {
            assertNotNull("eager singleton #" + i, eager[i]);
        }

        // the app-visible flag follows the started activity
        assertTrue(app.getAppComponent().getDataSourceFactory().isEnabled());

        // the remote-config load ran: the back end's base URL is an emptied constant, so the load fails and the
        // broadcaster publishes the current config with that error
        TorrentDetails config = app.getAppComponent().getFileManager().getCurrent();
        assertNotNull("the remote-config load ran and reported its failure", config.getError());
        // Printed so that the failure's cause shows in the test output.
        System.out.println("remote config: " + config.getError());
    }
}
