/*
 * Binds ConfirmFragment's seven view fields from an inflated layout and clears them on unbind. The
 * constructor looks up each view by id and checks its type; ButterKnife's findRequiredViewAsType
 * throws if a view is missing or of another type, and the decoded strings are the descriptions
 * passed to that lookup. unbind works once: a second call throws IllegalStateException because the
 * first set target to null.
 */
package torrent.safe.watch.ui.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.ui.ItemSelectionPresenter;

public final class ConfirmFragment_ViewBinding implements Unbinder {
    private ConfirmFragment target;

    public ConfirmFragment_ViewBinding(ConfirmFragment target, View source) {
        this.target = target;

        target.downloadTitle = Utils.findRequiredViewAsType(source, R.id.tv_download_title, AppModule.decrypt(""), TextView.class);
        target.backdropImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_backdrop, ItemSelectionPresenter.unscramble((Object) ""), ImageView.class);
        target.urlView = Utils.findRequiredViewAsType(source, R.id.tv_download_url, AppModule.decrypt(""), TextView.class);
        target.vpnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch_vpn_state, ItemSelectionPresenter.unscramble((Object) ""), SwitchCompat.class);
        target.vpnStatus = Utils.findRequiredViewAsType(source, R.id.vpn_status, AppModule.decrypt(""), TextView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.iv_back, ItemSelectionPresenter.unscramble((Object) ""), ImageView.class);
        target.btDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, AppModule.decrypt(""), ImageView.class);
    }

    @Override
    public void unbind() {
        ConfirmFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException(ItemSelectionPresenter.unscramble((Object) ""));
        }
        // Dropping target first means the binder stops referencing the fragment before the fields
        // are cleared.
        this.target = null;

        target.downloadTitle = null;
        target.backdropImage = null;
        target.urlView = null;
        target.vpnSwitch = null;
        target.vpnStatus = null;
        target.backArrow = null;
        target.btDownload = null;
    }
}
