/*
 * Holds the AppCompatActivity passed to its constructor and builds a new TapToCopyHelper on each
 * call to createRegistry.
 */
package torrent.safe.watch.di;

import androidx.appcompat.app.AppCompatActivity;

import torrent.safe.watch.util.TapToCopyHelper;

public class ActivityModule {

    private AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    TapToCopyHelper createRegistry() {
        return new TapToCopyHelper();
    }
}
