package torrent.safe.watch.data.info;

import android.net.Uri;
import android.text.TextUtils;

import c.c.q;
import c.c.t;

import java.util.List;
import java.util.concurrent.Callable;

import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.ui.lite.InfoReadyListener;

public class InfoLoader extends Observer {
    private final InfoReadyListener view;
    private boolean mainThread;

    InfoLoader(InfoReadyListener view, boolean mainThread) {
        this.view = view;
        this.mainThread = mainThread;
    }

    private static t fetchInfo(CacheEntry entry) {
        Uri uri = Uri.parse(entry.getData());
        return q.b(LinkUtils.resolve(uri));
    }

    public void handleList(List<CacheEntry> list) {
        if (list != null && list.size() > 0) {
            CacheEntry entry = list.get(0);
            if (view != null && !TextUtils.isEmpty(entry.getData())) {
                q observable = q.a((Callable<t>) () -> fetchInfo(entry))
                        .b(c.c.i.a_2.c());
                if (mainThread) {
                    observable = observable.a(c.c.a.b.a_2.a());
                }
                observable.subscribe(new Observer() {
                    public void handleInfo(MediaInfo2 info) {
                        view.onInfoReady(info);
                        super.onNext(info);
                    }

                    @Override
                    public void onNext(Object value) {
                        handleInfo((MediaInfo2) value);
                    }
                });
            }
        }
        super.onNext(list);
    }

    @Override
    public void onNext(Object value) {
        handleList((List) value);
    }
}
