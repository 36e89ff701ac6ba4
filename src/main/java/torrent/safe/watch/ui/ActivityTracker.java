package torrent.safe.watch.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.ProxyBillingActivity;
import com.filepicker.FilePickerActivity;
import com.google.android.gms.ads.AdActivity;
import com.player.PlayerActivity;

import torrent.safe.watch.ui.base.common.BaseActivity;
import torrent.safe.watch.ui.video_buffering.LifecycleEventBinder;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final AppNavigator navigator;

    ActivityTracker(AppNavigator app) {
        navigator = app;
    }

    private void onActivityReady(AppCompatActivity activity) {
        registerActivity(activity);
    }

    private boolean isTrackedActivity(Activity activity) {
        return activity instanceof BaseActivity ||
                activity instanceof PlayerActivity ||
                activity instanceof FilePickerActivity ||
                activity instanceof AdActivity ||
                activity instanceof ProxyBillingActivity;
    }

    private void registerActivity(Activity activity) {
        navigator.getActivityHolder().setActivity(activity);
    }

    // Registers right away when already resumed, otherwise waits for the resume event.
    private void registerWhenResumed(AppCompatActivity activity) {
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            registerActivity(activity);
        } else {
            LifecycleEventBinder.create(activity.getLifecycle())
                    .onResume(() -> {
                        onActivityReady(activity);
                    })
                    .startObserving(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isTrackedActivity(activity)) {
            navigator.getActivityHolder()
                    .setActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isTrackedActivity(activity)) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity activity1 = (AppCompatActivity) activity;

                if (activity != navigator.getActivityHolder()
                        .getActivity()) {
                    registerWhenResumed(activity1);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == navigator.getActivityHolder()
                .getActivity()) {
            navigator.getActivityHolder()
                    .setActivity(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
