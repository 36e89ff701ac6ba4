/*
 * Warns that storage space is short, with an optional detail text. show puts the detail into an
 * argument Bundle and calls showFragmentOnce. onCreate marks the fragment cancelable and reads the
 * detail back. onCreateDialog shows a generic message when the detail is empty, or a formatted one
 * that includes it. The key written in show comes from AdBase.decodeKey, and the key read in
 * onCreate comes from PageCountBinder.decode. Both must give the same string for the detail to
 * arrive.
 */
package torrent.safe.watch.ui.video_buffering;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import torrent.safe.watch.R;
import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.locale.LocalizedStrings;

public class NotEnoughSpaceDialogFragment extends BaseDialogFragment {

    private static final String DETAIL_KEY = PageCountBinder.decode("");
    private String detail;

    public static void show(FragmentManager childFragmentManager, String tag, String detail) {
        final Bundle args = new Bundle();
        args.putString(AdBase.decodeKey(""), detail);
        showFragmentOnce(NotEnoughSpaceDialogFragment.class, childFragmentManager, tag, args);
    }

    // Builds the dialog content
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DefaultDarkDialog);

        builder.setCancelable(isCancelable());
        builder.setTitle(R.string.not_enough_space);
        // TextUtils.isEmpty is true for both null and an empty string, so a missing detail also
        // gets the generic message.
        final String message = TextUtils.isEmpty(detail) ? LocalizedStrings.getLocalizedString(R.string.not_enough_space_error_msg) : LocalizedStrings.getFormattedString(R.string.no_free_space_error_msg, detail);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }

    // Reads the detail text from the saved state or the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before onCreateDialog, so isCancelable() already returns true
        // when the builder reads it.
        setCancelable(true);
        // A non-null saved state takes the place of the arguments; if both are null, detail stays
        // null.
        final Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        detail = arguments != null ? arguments.getString(PageCountBinder.decode("")) : null;
    }
}
