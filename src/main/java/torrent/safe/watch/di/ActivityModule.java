package torrent.safe.watch.di;

import androidx.appcompat.app.e_2;

import torrent.safe.watch.util.TapToCopyHelper;

public class ActivityModule {

    private e_2 activity;

    public ActivityModule(e_2 activity) {
        this.activity = activity;
    }

    TapToCopyHelper createRegistry() {
        return new TapToCopyHelper();
    }
}
