/*
 * Binds the fragment's annotated view fields by id from the inflated root and sends
 * download-button clicks to onDownloadNowButtonClick. The fragment gets this binder from
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView. unbind nulls the fields
 * and removes the click listener.
 */
package torrent.safe.watch.ui.lite;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.widget.RoundedProgressView;

public class LiteConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a wrong view type throws here instead of leaving a
     * null field.
     */
    public LiteConfirmFragment_ViewBinding(final LiteConfirmFragment target, View source) {
        this.target = target;
        target.downloadTitle = Utils.findRequiredViewAsType(source, R.id.tv_download_title, "field 'downloadTitle'", TextView.class);
        target.backdropImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_backdrop, "field 'backdropImage'", ImageView.class);
        target.downloadUrl = Utils.findRequiredViewAsType(source, R.id.tv_download_url, "field 'downloadUrl'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'downloadBtn' and method 'onDownloadNowButtonClick'");
        target.downloadBtn = Utils.castView(view, R.id.btn_download, "field 'downloadBtn'", ImageView.class);
        // The button is kept separately so unbind can still clear its listener after the
        // fragment's field is nulled.
        downloadBtnView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDownloadNowButtonClick();
            }
        });
        target.downloadLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_download_link_title, "field 'downloadLinkTitle'", TextView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.roundedProgress, "field 'progressView'", RoundedProgressView.class);
    }

    @Override
    public void unbind() {
        LiteConfirmFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.downloadTitle = null;
        target.backdropImage = null;
        target.downloadUrl = null;
        target.downloadBtn = null;
        target.downloadLinkTitle = null;
        target.playerView = null;
        target.progressView = null;
        downloadBtnView.setOnClickListener(null);
        downloadBtnView = null;
    }

    private LiteConfirmFragment target;
    private View downloadBtnView;
}
