package torrent.safe.watch.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.ui.main.MainActivity;

/** The settings screen, opened from the main screen. (Its preference keys are hidden strings, so it fails while it opens.) */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void openSettingsStartsTheSettingsScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ((CurrentApplication) RuntimeEnvironment.getApplication()).getAppComponent().getAppNavigator().openSettings();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    // The language chosen in the settings is the one the screens show, not the device's.
    @Test
    public void chosenLanguageIsTheScreensLanguage() {
        ((CurrentApplication) RuntimeEnvironment.getApplication()).getAppComponent().getPreferenceStore().setSecretToken("fr");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // A language switch recreates the open screens, not the closed ones.
    @Test
    public void aClosedScreenIsNotRecreatedWhenTheLanguageChanges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        ((CurrentApplication) RuntimeEnvironment.getApplication()).getAppComponent().getBooleanSubjectHolder().getSubject().onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
