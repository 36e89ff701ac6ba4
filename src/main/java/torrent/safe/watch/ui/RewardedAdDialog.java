/*
 * Inflates and binds the layout into a cancelable, immersive dialog; both public click handlers
 * simply close it.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.widget.TimerArcView;
import torrent.safe.watch.util.AppUtils;

/** Offer to watch a rewarded ad or to remove ads. */
public class RewardedAdDialog extends BaseDialogFragment {
    TextView adTimer;
    TimerArcView timerArcView;
    Button watchAd;
    LinearLayout removeAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Injected in onCreate, after the context is attached and before the dialog is built.
        appComponent.injectRewardedAdDialog(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_rewarded_ad, null);
        // Binding fills adTimer, the timer arc and both buttons from the inflated view.
        setUnbinder(ButterKnife.bind(this, rootView));
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    public void onClickBtnWatchAd() {
        dismiss();
    }

    public void onClickRemoveAds() {
        dismiss();
    }
}
