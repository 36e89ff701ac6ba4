/*
 * Checks how BooleanFlagBinderFactory ties the remote config's enabled flag to a boolean
 * preference binding. A Broadcaster carries the configs built by config(). The binder is created
 * once, and the test pushes new configs and reads the setting after each. It covers a failed load,
 * a plain config change and a value the user has chosen.
 */
package torrent.safe.watch.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPref.BooleanPrefBinding;
import torrent.safe.watch.data.prefs.PrefValue;

@RunWith(RobolectricTestRunner.class)
public class BooleanFlagBinderTest {

    /**
     * Builds a config whose enabled flag is the given value. When failed is true the config also
     * carries an error, and its flag must then be ignored.
     */
    private static TorrentDetails config(boolean enabled, boolean failed) {
        TorrentDetails details = new TorrentDetails();
        details.setEnabled(enabled);
        if (failed) {
            details.setError(new IllegalStateException("config not loaded"));
        }
        return details;
    }

    // The remote config's flag becomes the setting's default; a failed load and the user's own choice are kept out.
    @Test
    public void configFlagIsTheDefaultUntilTheUserChooses() {
        Context context = RuntimeEnvironment.getApplication();
        // The first config's flag is true, matching the setting's starting value.
        Broadcaster broadcaster = new Broadcaster(config(true, false));
        // as ServiceModule.provideSeedPolicy makes it
        BooleanPrefBinding setting = new BooleanPrefBinding(new PrefValue<>(true, false),
                new PreferenceStore2(context.getSharedPreferences("", Context.MODE_PRIVATE)));
        // get() builds the binder and nothing keeps it, so its link to the broadcaster must begin
        // on creation.
        BooleanFlagBinderFactory.create(() -> setting, () -> broadcaster).get();

        broadcaster.setValue(config(false, true));
        // The failed config is skipped even though its flag is false, so the value stays true.
        assertTrue(setting.getCurrent().getValue());

        broadcaster.setValue(config(false, false));
        assertFalse(setting.getCurrent().getValue());
        // The second PrefValue field stays false, which marks the value as a default taken from
        // the config and not chosen by the user.
        assertFalse(setting.getCurrent().isPresent());

        setting.setValue(new PrefValue<>(true, true));
        broadcaster.setValue(config(false, false));
        // With the second field true, the config's false no longer replaces the stored true.
        assertTrue(setting.getCurrent().getValue());
    }
}
