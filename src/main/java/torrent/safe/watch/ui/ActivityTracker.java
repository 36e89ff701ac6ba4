/*
 * Keeps the navigator's activity holder pointing at the foreground activity, but only for the
 * app's base screens, the player, the file picker, and the ad and billing proxy activities. A
 * tracked activity is stored as soon as it is created. On resume, a tracked AppCompatActivity that
 * is not already current is stored, either at once or when its lifecycle reaches resumed. Pausing
 * the current activity sets the holder to null, and the other lifecycle callbacks do nothing.
 */
package torrent.safe.watch.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.ProxyBillingActivity;
import com.filepicker.FilePickerActivity;
import com.google.android.gms.ads.AdActivity;

import torrent.safe.watch.ui.player.PlayerActivity;
import torrent.safe.watch.ui.video_buffering.LifecycleEventBinder;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final AppNavigator navigator;

    ActivityTracker(AppNavigator app) {
        navigator = app;
    }

    private void onActivityReady(AppCompatActivity activity) {
        registerActivity(activity);
    }

    /**
     * Only these types are ever written into the holder by this class; every other activity is
     * ignored on create and resume.
     */
    private boolean isTrackedActivity(Activity activity) {
        return activity instanceof BaseActivity ||
                activity instanceof PlayerActivity ||
                activity instanceof FilePickerActivity ||
                activity instanceof AdActivity ||
                activity instanceof ProxyBillingActivity;
    }

    private void registerActivity(Activity activity) {
        navigator.getActivityHolder().setValue(activity);
    }

    // Registers right away when already resumed, otherwise waits for the resume event.
    private void registerWhenResumed(AppCompatActivity activity) {
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            registerActivity(activity);
        } else {
            // The binder calls onActivityReady when the lifecycle emits resume, which stores the
            // activity the same way as the immediate branch above.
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
                    .setValue(activity);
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

                // Skips activities already stored, for example one that onActivityCreated put in
                // the holder and that is now resuming.
                if (activity != navigator.getActivityHolder()
                        .getCurrent()) {
                    registerWhenResumed(activity1);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check keeps a newer activity in place: if B is already stored and A's pause
        // arrives afterwards, A != B and the holder keeps B.
        if (activity == navigator.getActivityHolder()
                .getCurrent()) {
            navigator.getActivityHolder()
                    .setValue(null);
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
