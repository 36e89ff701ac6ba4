/*
 * Dialog for picking a location from a SelectionBinder-backed list. onAttach injects the
 * dependencies and binds locationsSource to the fragment lifecycle, so each new SelectionState
 * refills the adapter; an empty option list triggers a refresh on locationStore instead. A tap
 * writes the chosen item back into the state only while the connection session is stopped, and the
 * dialog closes either way. onResume sizes the window relative to the display.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.connection.VpnState;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.SelectionModels.SelectionBinder;
import torrent.safe.watch.data.SelectionModels.SelectionItem;
import torrent.safe.watch.data.SelectionModels.SelectionState;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

public final class LocationPickerDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Created with the fragment and refilled by populateLocations; onCreateDialog attaches it to
     * the dialog's list.
     */
    private final LocationAdapter adapter = new LocationAdapter();
    Broadcaster locationStore;
    EnginePresenter locationSettings;
    SelectionBinder locationsSource;
    /**
     * Taken from the built dialog so onResume can adjust its bottom margin.
     */
    private ListView listView;

    @Override
    public void onResume() {
        super.onResume();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            final Window window = dialog.getWindow();

            if (window != null) {
                final DisplayMetrics metrics = new DisplayMetrics();

                ((WindowManager) dialog.getContext().getSystemService(AdBase.decode(""))).getDefaultDisplay().getMetrics(metrics);

                // Example: on a 1080x1920 display the window becomes 864 by 1248 pixels; the int
                // casts drop any fractions.
                window.setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.65));

                if (listView != null) {
                    final ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
                    // Sets a 40 dp bottom margin under the list, converted to pixels for the
                    // current density.
                    params.bottomMargin = AppUtils.dpToPx(listView.getResources(), 40);
                    listView.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.Theme_Dialog_Location);
        final View title = LayoutInflater.from(getContext()).inflate(R.layout.dialog_locations_title, null);
        b.setCustomTitle(title);
        // Passing this routes row taps to onClick, with the row index as which.
        b.setAdapter(adapter, this);
        final AlertDialog dialog = b.create();
        listView = dialog.getListView();

        if (listView != null) {
            listView.setDivider(listView.getResources().getDrawable(R.drawable.divider_tv_show));
        }
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((CurrentApplication) context.getApplicationContext())
                .getAppComponent()
                .injectDialog(this);

        // This binding has to come after injection, because locationsSource must already be set
        // when it is bound.
        new LifecycleBinder(getLifecycle())
                .bind(locationsSource, this::populateLocations);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Selection changes are ignored unless the session state counts as stopped.
        if (VpnState.isStopped(locationSettings.getSession().getState())) {
            locationsSource.update(state -> applySelection(which, state));
        }
        dialog.dismiss();
    }

    private void applySelection(int position,
                                SelectionState state) {

        // The position is an adapter index and is valid only while the adapter holds the list it
        // showed at tap time.
        state.setSelected(adapter.getItemAt(position));
    }

    private void populateLocations(SelectionState state) {
        adapter.clear();

        SelectionItem[] options = state.getOptions();
        // Null or empty options leave the adapter empty and ask locationStore to refresh, so a
        // later state can fill it.
        if (options != null && options.length > 0) {
            adapter.setItems(state.getSelected(), options);
        } else {
            locationStore.refresh();
        }
        // Notified in both branches so that a cleared list is also redrawn.
        adapter.notifyDataSetChanged();
    }
}
