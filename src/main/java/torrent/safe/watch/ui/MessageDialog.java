/*
 * Generic alert with a title, a message and an OK button. Title and message may each be a string
 * resource id (Integer) or text (CharSequence). show stores them in the arguments, and onCreate
 * restores them from saved state or the arguments. onSaveInstanceState writes them back, so a
 * recreated dialog keeps the same content.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import torrent.safe.watch.R;
import torrent.safe.watch.storage.StorageCleaner;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.player.PlaybackCountdown;
import torrent.safe.watch.util.AppUtils;

public final class MessageDialog extends BaseDialogFragment {
    private static final String ARG_TITLE_KEY = StorageCleaner.xorDecode("");
    private static final String ARG_MESSAGE_KEY = PlaybackCountdown.unscramble("");

    /**
     * Only Integer and CharSequence values are stored; null or any other type writes nothing, so
     * that value reads back as null and that part of the dialog is left unset.
     */
    private static void putDialogArg(Bundle bundle, String key, Object arg) {
        if (arg instanceof Integer) {
            bundle.putInt(key, (Integer) arg);
        } else if (arg instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) arg);
        }
    }

    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, Object title, Object message) {
        // Capacity hint for the two entries.
        Bundle args = new Bundle(2);

        putDialogArg(args, StorageCleaner.xorDecode(""), title);
        putDialogArg(args, PlaybackCountdown.unscramble(""), message);

        showFragmentOnce(MessageDialog.class, fragmentManager, tag, args);
    }

    private Object title;
    private Object message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.Theme_Dialog_AlertDialogDark);
        b.setCancelable(isCancelable());
        // An Integer is used as a resource id and a CharSequence as literal text; for example,
        // show(fm, tag, R.string.ok, "Done") gives a resource title and a text message.
        if (title instanceof Integer) {
            b.setTitle((Integer) title);
        } else if (title instanceof CharSequence) {
            b.setTitle((CharSequence) title);
        }
        if (message instanceof Integer) {
            b.setMessage((Integer) message);
        } else if (message instanceof CharSequence) {
            b.setMessage((CharSequence) message);
        }
        b.setPositiveButton(R.string.ok, null);
        final AlertDialog dialog = b.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);

        // Saved state takes precedence, because onSaveInstanceState fills it with the same keys.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            title = args.get(StorageCleaner.xorDecode(""));
            message = args.get(PlaybackCountdown.unscramble(""));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        putDialogArg(outState, StorageCleaner.xorDecode(""), title);
        putDialogArg(outState, PlaybackCountdown.unscramble(""), message);
    }
}
