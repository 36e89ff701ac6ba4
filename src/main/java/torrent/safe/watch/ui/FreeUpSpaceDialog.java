/*
 * Alert dialog asking the user to free storage and try again, optionally naming the space in its
 * title. show packs the space name into the fragment arguments and hands it to showFragmentOnce
 * with the tag. onCreate reads the name back before onCreateDialog builds the dialog.
 */
package torrent.safe.watch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.player.PlaybackCountdown;

public class FreeUpSpaceDialog extends BaseDialogFragment {
    private static final String ARG_KEY = PlaybackCountdown.unscramble("");
    private String spaceName;

    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, String spaceName) {
        Bundle arg = new Bundle();
        arg.putString(NetworkUtils.decodeString(""), spaceName);
        showFragmentOnce(FreeUpSpaceDialog.class, fragmentManager, tag, arg);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.DefaultDarkDialog);
        // Mirrors the true set in onCreate, which the fragment runs before onCreateDialog.
        b.setCancelable(isCancelable());
        // A null spaceName, from a missing bundle or key, selects the title without a space name.
        b.setTitle(spaceName != null ? LocalizedStrings.getFormattedString(R.string.free_up_with_space, spaceName) : LocalizedStrings.getLocalizedString(R.string.free_up_without_space));
        b.setMessage(LocalizedStrings.getLocalizedString(R.string.free_up_space_and_try_again));
        // With a null listener, the OK button just closes the dialog.
        b.setPositiveButton(R.string.ok, null);
        return b.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // When saved state is present it is read instead of the arguments.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        spaceName = args != null ? args.getString(PlaybackCountdown.unscramble("")) : null;
    }
}
