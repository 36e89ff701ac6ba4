/*
 * Common base for activities. It builds a per-activity injector in onCreate, recreates the
 * activity whenever the app-wide boolean subject emits, pushes each configuration change's
 * orientation into an app-wide counter, and relays activity results to registered listeners.
 * Listeners live in one static list shared by every instance of every subclass, and the list is
 * emptied after each delivered result. getActivityComponent returns null until onCreate has run,
 * and onDestroy disposes the subscription made in onCreate.
 */
package torrent.safe.watch.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.di.app.ActivityInjector;
import torrent.safe.watch.di.app.ActivityInjectorImpl;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.di.ActivityModule;

public abstract class BaseActivity extends torrent.safe.watch.ui.BaseActivity {
    /**
     * Static, so a listener added through one activity is also called by whichever activity next
     * receives a result.
     */
    private static ArrayList<ActivityResultListener> activityResultListeners = new ArrayList<>();

    private ActivityInjector activityComponent;
    private Unbinder unbinder;
    private Disposable localeSubscription;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * A listener already in the list is not added again, so it is called at most once per result;
     * after each delivery it must register again.
     */
    public void addActivityResultListener(ActivityResultListener l) {
        if (!activityResultListeners.contains(l)) {
            activityResultListeners.add(l);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultListener l : activityResultListeners) {
            l.onActivityResult(requestCode, resultCode, data);
        }
        // listeners are notified only once
        activityResultListeners.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends the new orientation value to the shared counter subject on every configuration
        // change.
        getAppComponent().getCounterHolder().getCounter().onNext(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read this injector through getActivityComponent() to inject themselves, so
        // they must do so only after this call.
        activityComponent = ActivityInjectorImpl.builder()
                .module(new ActivityModule(this))
                .appComponent(getAppComponent())
                .build();

        // Any emission, true or false, triggers recreate(); restartActivity ignores the Boolean
        // value.
        localeSubscription = getAppComponent().getBooleanSubjectHolder().getSubject().subscribe(this::restartActivity);
    }

    private void restartActivity(Boolean restartOnLocaleSwitchFinished) {
        recreate();
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having set localeSubscription.
        localeSubscription.dispose();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public AppComponent getAppComponent() {
        return ((CurrentApplication) getApplication()).getAppComponent();
    }

    public ActivityInjector getActivityComponent() {
        return activityComponent;
    }
}
