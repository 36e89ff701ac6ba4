/*
 * Builds a browsable VIEW intent for a landing link and lets the package manager resolve it
 * against the manifest's filters. It then drives the resolved LiteConfirmActivity through setup
 * and advances the main looper's clock by three seconds. Finally it reads the link field and the
 * download button's alpha and enabled state.
 */
package torrent.safe.watch.ui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.R;

/** The lite screen, opened by its landing link as a browser would open it. */
@RunWith(RobolectricTestRunner.class)
public class LiteConfirmTest {

    @Test
    public void theLandingLinkShowsItsLinkAndRevealsTheDownloadButton() {
        String link = "https://lite-app.example/open/video.mp4";
        // setPackage limits the match to this app, and only a filter that lists CATEGORY_BROWSABLE
        // can match; with no such filter, resolveActivity below returns null and the test stops
        // with a NullPointerException rather than a failed assertion.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the manifest routes the landing link to this screen
        Intent resolved = new Intent(view).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).getComponentInfo().getComponentName());
        LiteConfirmActivity activity = Robolectric.buildActivity(LiteConfirmActivity.class, resolved).setup().visible().get();
        // The paused main looper runs posted tasks only when its clock moves, so idleFor(3 s) runs
        // everything the screen posted with a delay of up to three seconds; a plain idle() would
        // run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the link is fitted to the field's width
        assertTrue(((TextView) activity.findViewById(R.id.tv_download_url)).getText().toString().endsWith("/open/video.mp4"));
        // The delta is 0, so an alpha that an animation has not yet brought all the way to 1 fails
        // here.
        assertEquals(1f, activity.findViewById(R.id.btn_download).getAlpha(), 0f);
        assertTrue(activity.findViewById(R.id.btn_download).isEnabled());
    }
}
