/*
 * Base activity that wraps its context with a configuration built from a preference store value,
 * and re-applies immersive window flags on each resume.
 */
package torrent.safe.watch.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.util.AppUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        CurrentApplication application = (CurrentApplication) newBase.getApplicationContext();
        Context context = AppUtils.applyLocaleWrapper(newBase,
                application.getAppComponent().getPreferenceStore().getSecretToken());
        super.attachBaseContext(context);
        // Applies the wrapped context's configuration as the override, so the activity's resources
        // resolve with the configuration the wrapper built.
        applyOverrideConfiguration(context.getResources().getConfiguration());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setImmersiveFlags(false, getWindow());
    }
}
