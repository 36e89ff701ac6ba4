/*
 * Shows a DialogMessage's title and text with an OK button, and reports each dismissal by emitting
 * true on the app-wide BooleanStateHolder. The message travels to the fragment in its arguments
 * through show. In onCreate it is read from the saved state if there is one, otherwise from the
 * arguments, and onSaveInstanceState writes it back. The OK button and a tap on the content both
 * close the dialog with state loss allowed.
 */
package torrent.safe.watch.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.data.remote.DialogMessage;
import torrent.safe.watch.support.SupportStrings;
import torrent.safe.watch.support.codec.CodecStrings;
import torrent.safe.watch.ui.base.BaseDialogFragment;

public final class PrivacyCanceledDialog extends BaseDialogFragment {
    private static final String ARGS_KEY = SupportStrings.decode("");

    private DialogMessage message;

    private BooleanStateHolder dialogController;

    public static void show(androidx.fragment.app.FragmentManager fm, String tag, DialogMessage message) {
        Bundle args = new Bundle();
        args.putParcelable(CodecStrings.decode(""), message);
        showFragmentOnce(PrivacyCanceledDialog.class, fm, tag, args);
    }

    private void markDismissed() {
        // The controller stays null until onAttach has run, so a dismissal before attach emits
        // nothing.
        if (dialogController != null) {
            dialogController.getState()
                    .onNext(true);
        }
    }

    private void onOkClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onTextClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogController = ((CurrentApplication) context.getApplicationContext()).getAppComponent().getBooleanStateHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable set to true, a back press can also close the dialog, and that path still
        // reaches onDismiss and so markDismissed.
        setCancelable(true);

        // Saved state takes priority, so a recreated fragment uses the bundle written by
        // onSaveInstanceState rather than its original arguments.
        Bundle args = savedInstanceState;

        if (args == null) {
            args = getArguments();
        }

        if (args != null && args.containsKey(CodecStrings.decode(""))) {
            message = args.getParcelable(SupportStrings.decode(""));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARGS_KEY, message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewInstance = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy_canceled, null);

        // Without a message, the layout's own texts stay. A missing title or text view is skipped
        // rather than failing.
        if (message != null) {
            TextView title = viewInstance.findViewById(R.id.title);

            if (title != null) {
                title.setText(message.getTitle());
            }

            TextView text = viewInstance.findViewById(R.id.text);

            if (text != null) {
                text.setText(message.getText());
            }
        }

        View okButton = viewInstance.findViewById(R.id.ok);

        if (okButton != null) {
            okButton.setOnClickListener(this::onOkClick);
        }

        // The whole content view is clickable, so a tap anywhere not handled by a child closes the
        // dialog just as OK does.
        viewInstance.setOnClickListener(this::onTextClick);

        return viewInstance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after every way of closing, including OK, a content tap and cancel, so the true is
        // emitted each time.
        markDismissed();
    }
}
