/*
 * Takes the file name as its only argument and shows it in the layout. It answers on the holder's
 * state once per closing path: true from saveClick, false from dismissClick or from a cancel.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import torrent.safe.watch.R;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

/** "Save this file?" for the named file: save answers true on the shared BooleanStateHolder, cancel false. */
public class SaveFileDialog extends BaseDialogFragment {
    /**
     * The arguments key for the file name, written by show and read in onCreate.
     */
    private static final String ARG_NAME = StringDecoder.decode("");

    TextView fileSize;

    private BooleanStateHolder component;
    private String name;

    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, String name) {
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        showFragmentOnce(SaveFileDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The holder is fetched on attach so it exists before any answer is published.
        component = appComponent.getBooleanStateHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        // With no arguments the name is null, and the text view shows nothing.
        name = args != null ? args.getString(ARG_NAME) : null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or an outside tap counts as a refusal.
        component.getState().onNext(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.save_file_dialog, null);
        setUnbinder(ButterKnife.bind(this, rootView));
        // The field named fileSize receives the name, not a size.
        fileSize.setText(name);
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    public void dismissClick() {
        // The answer is published before dismiss, which does not trigger onCancel, so only one
        // false goes out.
        component.getState().onNext(false);
        dismiss();
    }

    public void saveClick() {
        component.getState().onNext(true);
        dismiss();
    }
}
