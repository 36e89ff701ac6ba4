/*
 * Settings screen host: on first creation it places a SettingsFragment in the container; after
 * recreation the fragment manager restores it instead.
 */
package torrent.safe.watch.ui.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import torrent.safe.watch.R;

/** The settings screen: hosts {@link SettingsFragment}. */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Only on first creation, so a recreation does not put a second fragment over the restored
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commitNow();
        }
    }
}
