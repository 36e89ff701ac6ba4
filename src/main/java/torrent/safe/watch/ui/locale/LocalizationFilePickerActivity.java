/*
 * Shows a file picker screen in the locale chosen by the app. Before the base context attaches, it
 * reads a token from the preference store and wraps the context with that locale. On each resume
 * it turns immersive mode off.
 */
package torrent.safe.watch.ui.locale;

import android.content.Context;

import com.filepicker.FilePickerActivity;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.util.AppUtils;

public class LocalizationFilePickerActivity extends FilePickerActivity {
    @Override
    protected void attachBaseContext(Context context) {
        CurrentApplication app = (CurrentApplication) context.getApplicationContext();
        String token = app.getAppComponent().getPreferenceStore().getSecretToken();
        Context ctx = AppUtils.applyLocaleWrapper(context, token);
        super.attachBaseContext(ctx);
        // The wrapped configuration is applied as an override so the activity's own resources use
        // the same locale as the base context it was given.
        applyOverrideConfiguration(ctx.getResources().getConfiguration());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setImmersiveFlags(false, getWindow());
    }
}
