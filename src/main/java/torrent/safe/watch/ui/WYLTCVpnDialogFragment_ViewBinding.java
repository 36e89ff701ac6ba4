/*
 * Binds the dialog's three view fields by id from the inflated view and clears them again on
 * unbind. ButterKnife's findRequiredViewAsType fails when a view is missing or has another type,
 * and the string argument describes the field in that error.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.model.codec.TextDecoder;

public final class WYLTCVpnDialogFragment_ViewBinding implements Unbinder {
    private WYLTCVpnDialogFragment target;

    public WYLTCVpnDialogFragment_ViewBinding(WYLTCVpnDialogFragment target, View source) {
        this.target = target;

        target.locationButton = Utils.findRequiredViewAsType(source, R.id.btn_location, ItemSelectionPresenter.unscramble((Object) ""), Button.class);
        target.vpnConnect = Utils.findRequiredViewAsType(source, R.id.btn_vpn_connect, TextDecoder.decode(""), Button.class);
        target.noVpnConnect = Utils.findRequiredViewAsType(source, R.id.btn_without_vpn, ItemSelectionPresenter.unscramble((Object) ""), TextView.class);
    }

    @Override
    public void unbind() {
        WYLTCVpnDialogFragment target = this.target;
        // unbind works once. A second call finds the target already null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException(TextDecoder.decode(""));
        this.target = null;

        target.locationButton = null;
        target.vpnConnect = null;
        target.noVpnConnect = null;
    }
}
