package torrent.safe.watch.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.data.server.ServerItem;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.util.AppUtils;

public class LocationDialogFragment extends androidx.fragment.app.d_2 {

    private static final String LABEL = AppModule.decrypt("");

    private List<? extends ServerItem> items;
    private int selected;
    public static ColorStateList tint;

    private void onItemSelected(DialogInterface dialogInterface, int selected) {
        items.get(selected).select();
        dialogInterface.dismiss();
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(v(),
                R.style.Theme_Dialog_Dark);
        builder.a(LayoutInflater.from(v()).inflate(R.layout.dialog_custom_title, null));
        builder.a(new torrent.safe.watch.ui.dialog.ChoiceAdapter(this, items), selected, this::onItemSelected);

        builder.b(R.string.cancel, null);
        final androidx.appcompat.app.d_2 alert = builder.b();
        alert.setCanceledOnTouchOutside(true);
        AppUtils.showImmersiveDialog(alert);
        return alert;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        a(true);
    }
}
