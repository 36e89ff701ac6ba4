/*
 * Builds an ACTION_VIEW intent for a local file, exposes the file as a FileProvider content URI
 * with a read grant, and shows a short toast when no installed app can handle it.
 */
package torrent.safe.watch.data.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import torrent.safe.watch.R;

/**
 * Opens a finished download in an app that can view it: the file is shared through the app's FileProvider
 * (authority: the package name + ".files") with its MIME type (from the extension when none is given).
 */
public final class FileOpener {

    public static void open(Context context, File file, String mimeType) {
        String type = mimeType;
        if (TextUtils.isEmpty(type)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths that
        // provider is configured to share.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // receiving app open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, TextUtils.isEmpty(type) ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.ui_core_no_viewer, Toast.LENGTH_SHORT).show();
        }
    }
}
