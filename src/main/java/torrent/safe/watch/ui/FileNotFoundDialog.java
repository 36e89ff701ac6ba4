/*
 * Shows a cancelable dialog and reports the user's choice as a boolean to an application-wide
 * BooleanStateHolder, which is fetched when the fragment attaches. Confirming pushes true. Closing
 * through the cancel button, a back press or an outside touch pushes false through the overridden
 * dismiss. The save path calls the superclass dismiss directly, so each choice emits only one
 * value. Its views are bound through Butter Knife.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

public class FileNotFoundDialog extends BaseDialogFragment {

    private BooleanStateHolder component;

    /**
     * Passes this class, the tag and the arguments to the base class's showFragmentOnce helper.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, Bundle args) {
        showFragmentOnce(FileNotFoundDialog.class, fragmentManager, tag, args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent, and its Butter Knife Unbinder is handed to the
        // base class for later release.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.file_not_found_dialog, null);
        setUnbinder(ButterKnife.bind(this, rootView));
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is fetched here because the application context is reachable only once the fragment
        // is attached; until then component stays null, which dismiss and saveClick both check.
        component = ((CurrentApplication) context.getApplicationContext()).getAppComponent().getBooleanStateHolder();
    }

    @Override
    public void dismiss() {
        if (component != null) {
            component.getState().onNext(false);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @OnClick
    public void dismissClick() {
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
    }


    @OnClick
    public void saveClick() {
        if (component != null) {
            component.getState().onNext(true);
        }
        super.dismiss();
    }
}
