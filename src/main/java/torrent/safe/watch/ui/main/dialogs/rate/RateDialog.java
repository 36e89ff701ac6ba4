/*
 * Rating prompt. show packs the title, the message and the item's path into one string array
 * argument, onCreate reads it back, and the positive button opens the path as a URL. Injection
 * happens in onAttach, before onCreate reads the arguments.
 */
package torrent.safe.watch.ui.main.dialogs.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import torrent.safe.watch.R;
import torrent.safe.watch.data.model.BaseItem;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

/** Asks to rate the item: "rate" opens the item's page, "later" closes the prompt. */
public class RateDialog extends BaseDialogFragment {
    /**
     * The key under which show stores the three-string array and onCreate reads it.
     */
    private static final String ARG_TEXTS = StringDecoder.decode("");

    /**
     * Index 0 is the title, 1 the message, 2 the page path, which is null when show got no item.
     */
    private String[] texts;

    public static void show(FragmentManager fragmentManager, String tag, String title, String message, BaseItem item) {
        Bundle args = new Bundle();
        // A null item still yields a three-element array, so index 2 can be read safely later.
        args.putStringArray(ARG_TEXTS, new String[]{title, message, item != null ? item.getPath() : null});
        showFragmentOnce(RateDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injected in onAttach so the dependencies are ready before onCreate and onCreateDialog
        // run.
        appComponent.injectRateDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        texts = args != null ? args.getStringArray(ARG_TEXTS) : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_AlertDialogDark);
        // Without arguments the dialog has no title or message, only its two buttons.
        if (texts != null) {
            builder.setTitle(texts[0]);
            builder.setMessage(texts[1]);
        }
        builder.setPositiveButton(R.string.ui_core_rate, (dialog, which) -> onRateClick());
        builder.setNegativeButton(R.string.ui_core_later, null);
        return builder.create();
    }

    private void onRateClick() {
        // TextUtils.isEmpty covers both a null path and an empty one, so "rate" then just closes
        // the dialog.
        if (texts != null && !TextUtils.isEmpty(texts[2])) {
            AppUtils.openUrl(context, texts[2]);
        }
    }
}
