/*
 * Thank-you dialog that shows an HTML-formatted message containing a name and closes either from
 * its continue button or by itself after five seconds. show puts the name in the arguments, and
 * onCreate reads it from saved state or the arguments before onCreateDialog builds the view.
 */
package torrent.safe.watch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import torrent.safe.watch.R;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.locale.LocalizedStrings;

public class ThankYouDialog extends BaseDialogFragment {
    private static final String ARG_KEY = StringCipher.decode((Object) "");
    private String name;

    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, String name) {
        Bundle arg = new Bundle();
        arg.putString(StringCipher.decode((Object) ""), name);
        showFragmentOnce(ThankYouDialog.class, fragmentManager, tag, arg);
    }

    private void onContinueClicked(View view) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the base fragment's context field and passes no theme.
        final AlertDialog.Builder b = new AlertDialog.Builder(context);
        final View contentView
                = LayoutInflater.from(context).inflate(R.layout.dialog_thank_you, null);
        b.setView(contentView);
        final Dialog dialog = b.create();
        contentView.findViewById(R.id.btn_continue).setOnClickListener(v -> onContinueClicked(v));
        ((TextView) contentView.findViewById(R.id.thank_you_message)).setText(Html.fromHtml(LocalizedStrings.getFormattedString(R.string.thank_you_message, name)));
        // Auto-dismiss after 5000 ms; the callback is posted on the content view and calls dismiss
        // on the Dialog directly.
        contentView.postDelayed(() -> dialog.dismiss(), 5000);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // When saved state is present it is read instead of the arguments, and a null bundle
        // leaves name null.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        name = args != null ? args.getString(KeyValue.decode((Object) "")) : null;
    }
}
