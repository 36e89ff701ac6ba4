/*
 * Holds the MediaInfo2 for the current source and keeps a LocationListPresenter in step with it.
 * load first calls reset, which detaches the listeners on the previous info and clears the
 * presenter, then asks LinkUtils.resolve to turn the Uri into info. The resolve callback stores
 * that info and forwards it to the optional listener. addInfo merges extra data into the current
 * info, and persist pushes the info's locations and selected location into the presenter.
 */
package torrent.safe.watch.data.loader;

import android.net.Uri;

import torrent.safe.watch.data.DataSource;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.info.LinkUtils;
import torrent.safe.watch.ui.dialog.LocationListPresenter;
import torrent.safe.watch.ui.lite.InfoReadyListener;

public final class TorrentLoader {

    private final DataSource source;
    private MediaInfo2 info;

    private LocationListPresenter callbacks = new LocationListPresenter();

    public TorrentLoader(DataSource source) {
        this.source = source;
    }

    private void deliverInfo(InfoReadyListener listener, MediaInfo2 metaInfo) {
        this.info = metaInfo;

        if (listener != null) {
            listener.onInfoReady(metaInfo);
        }
    }

    public void reset() {
        if (info != null) {
            info.setInfoListener(null);
            info.setStatusListener(null);
        }
        callbacks.clear();
    }

    public void load(Uri uri, InfoReadyListener infoReadyListener) {
        reset();
        // reset does not null the field, so until resolve calls back, getInfo still returns the
        // previous object, now without listeners.
        LinkUtils.resolve(uri, source, metaInfo -> deliverInfo(infoReadyListener, metaInfo));
    }

    public void setInfo(MediaInfo2 info) {
        this.info = info;
    }

    public MediaInfo2 getInfo() {
        return info;
    }

    public void addInfo(MediaInfo2 extra) {
        // With no info yet, an empty MediaInfo2 is created so the merge always has a target.
        if (info == null) {
            info = new MediaInfo2();
        }
        info.merge(extra);
    }

    public void persist() {
        // Does nothing before any info exists; otherwise the presenter is reloaded with the
        // current location list and selection.
        if (info != null) {
            callbacks.load(info.getLocations(), info.getSelectedLocation());
        }
    }
}
