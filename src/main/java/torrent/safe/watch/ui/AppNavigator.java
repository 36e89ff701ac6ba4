/*
 * Routes UI requests from code that holds no activity (sessions, downloads, connection logic) to
 * whichever activity is current: showing and dismissing dialog fragments, starting screens,
 * posting notifications and running Play in-app updates. Almost every public method wraps a static
 * helper that takes an AppCompatActivity and passes it through whenActivityReady,
 * whenActivityAvailable or whenActivityIn. Each of these runs the helper at once when the current
 * activity in activityHolder is usable, or else waits for a usable activity through a listener or
 * subscription. runOnActivity then posts the helper to that activity's UI thread. Notifications go
 * through the application's NotificationManager, using fixed ids 101 and 102 and per-tag ids from
 * 104 up. A locale change clears the held activity and cancels every notification.
 */
package torrent.safe.watch.ui;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.logging.AppLogger;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.valtavo.connection.ConnectionStarter;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.IntentFactory;
import torrent.safe.watch.NotificationBuilder;
import torrent.safe.watch.R;
import torrent.safe.watch.ads.AdHost;
import torrent.safe.watch.components.LifecycleSubscription;
import torrent.safe.watch.components.StateHolder;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueConsumer;
import torrent.safe.watch.data.files.FileOpener;
import torrent.safe.watch.data.model.BaseItem;
import torrent.safe.watch.data.model.codec.TextDecoder;
import torrent.safe.watch.data.model.ThresholdRule;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.data.model.TorrentItem;
import torrent.safe.watch.data.remote.DialogMessage;
import torrent.safe.watch.details.TorrentDialog;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.session.BundleListener;
import torrent.safe.watch.tracking.Requester;
import torrent.safe.watch.callback.ResultCallback;
import torrent.safe.watch.ui.base.ActivityResultListener;
import torrent.safe.watch.ui.base.BaseActivity;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.confirm.ConfirmationActivity;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.main.dialogs.delete_download.DeleteDownloadDialog;
import torrent.safe.watch.ui.main.dialogs.rate.RateDialog;
import torrent.safe.watch.ui.main.dialogs.vpn_warning.VpnWarningDialog;
import torrent.safe.watch.ui.settings.SettingsActivity;
import torrent.safe.watch.ui.video_buffering.BufferingActivity;
import torrent.safe.watch.ui.video_buffering.BufferingMessageDialog;
import torrent.safe.watch.ui.video_buffering.BufferingProgressDialog;
import torrent.safe.watch.ui.video_buffering.NoSourcesDialogFragment;
import torrent.safe.watch.ui.video_buffering.NotEnoughSpaceDialogFragment;
import torrent.safe.watch.util.AppUtils;

/**
 * One instance serves the whole process. It is built from the Application, and all of its state
 * lives in the fields below, so callers need no activity reference of their own.
 */
public final class AppNavigator implements ConnectionStarter, AdHost, Requester, BundleListener {

    /**
     * Holds the activity that requests run against. It starts out null, and onLocaleChanged clears
     * it again, so every reader must handle the null case. hasActivity, whenActivityReady,
     * whenActivityIn, whenActivityAvailable, openVpnPrepare and showToast all read it.
     */
    private final StateHolder<Activity> activityHolder = new StateHolder<>(null);
    /**
     * Each subscription below is built on the same activityHolder and groups the requests of one
     * dialog family. whenActivityAvailable calls cancel on the family's subscription before it
     * runs or subscribes, so a show and a dismiss of the same family go through one subscription.
     * As examples, showWyltcVpnDialog, showWyltcDialog, dismissWyltcVpnDialog and
     * showCredentialsPrompt all use vpnDialogs. The rate requests and dismissRateDialog all use
     * rateDialogs.
     */
    private final LifecycleSubscription<Activity> simpleDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> confirmationDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> loadingDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> vpnDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> noticeDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> rateDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> bufferingDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> updateDialogs = new LifecycleSubscription<>(activityHolder);
    private final LifecycleSubscription<Activity> freeTrialDialogs = new LifecycleSubscription<>(activityHolder);
    /**
     * Maps a notification tag (the video passed to showDownloadCompletedNotification, or the tag
     * passed to cancelNotification) to the id it was posted under. getNotificationId fills it and
     * cancelNotification removes entries. It is a plain HashMap, so it is not synchronized.
     */
    private HashMap<String, Integer> notificationIds = new HashMap<>();
    private final Application application;

    /**
     * Creates the notification channel before anything else can post, then registers lifecycle
     * callbacks and subscribes to locale changes. The channel id comes from StringDecoder.decode,
     * and the notification builders below must use the same channel.
     */
    public AppNavigator(Application application, BooleanSubjectHolder bsh) {
        this.application = application;
        // Notification channels exist only from Android 8.0 (API 26). On older versions
        // notifications need no channel, so the block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""),
                    application.getString(R.string.application_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // This channel is silent: it has no sound, lights or vibration, so download and
            // warning notifications only appear in the shade. It is created with default
            // importance.
            notificationChannel.setDescription(null);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) application.getSystemService(TextDecoder.decode(""));
            // the service name is an emptied constant: with no manager, only the notifications fail, not the app's start
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // The tracker is handed this navigator and receives every activity lifecycle event for the
        // whole application from now on.
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
        // Every value the locale subject emits, true or false, triggers onLocaleChanged, which
        // ignores the value.
        bsh.getSubject().subscribe(this::onLocaleChanged);
    }

    private static void showNoSourcesDialog(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(NoSourcesDialogFragment.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""), null);
    }

    /**
     * contentRemaining and streamContinued go unchanged to BufferingActivity.start. The overload
     * showBuffering(long) passes false for streamContinued.
     */
    private static void startBuffering(long contentRemaining, boolean streamContinued, AppCompatActivity activity) {
        BufferingActivity.start(activity, contentRemaining, streamContinued);
    }

    /**
     * The result comes back to the calling activity's onActivityResult with requestCode. The
     * bundle is passed on as the extras of the EditProperties intent.
     */
    private static void openEditProperties(Bundle data, int requestCode, AppCompatActivity activity) {
        activity.startActivityForResult(new Intent(activity, EditProperties.class).putExtras(data), requestCode);
    }

    private static void openProperties(Bundle data, AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, Properties.class).putExtras(data));
    }

    private static void showAddDownloadDialog(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(AddDownloadDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    /**
     * dialog and which are not used. They exist only so the method fits MaterialDialog's
     * onPositive callback, as used in showStoragePermissionDialog. FLAG_ACTIVITY_NEW_TASK opens
     * the settings screen in its own task.
     */
    private static void openAppSettings(AppCompatActivity activity, MaterialDialog dialog, DialogAction which) {
        Intent i = new Intent(TextDecoder.decode(""),
                Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Decides what to do with the Play update info and always reports the outcome to the same
     * listener with request code 1001. A result code of 0, which equals Activity.RESULT_CANCELED,
     * means no update was started or the update failed. It is called only from the success
     * listener in checkAppUpdate.
     */
    private void handleUpdateInfo(AppUpdateManager manager, AppCompatActivity activity, ActivityResultListener listener,
            boolean allowImmediate, AppUpdateInfo appUpdateInfo) {
        // Only two cases go on to the update flow: an available update, or a developer-triggered
        // update already in progress. Every other availability value falls through to the
        // cancelled report at the end.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // The update was already downloaded by an earlier flexible flow, so completeUpdate
            // installs it and restarts the app. In this branch the listener is not called and no
            // result listener is added.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                manager.completeUpdate();
                return;
            }
            // Attaches the listener before any flow starts, so the result of request code 1001 can
            // reach it through BaseActivity. For other activity types, only the failure and
            // flexible callbacks here report to the listener.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).addActivityResultListener(listener);
            }
            try {
                // An update that was already started in immediate mode is resumed in immediate
                // mode. This check comes before the type choice, so it ignores allowImmediate.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    manager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 1001);
                    return;
                }

                // For example, allowImmediate true with IMMEDIATE allowed by Play gives IMMEDIATE.
                // allowImmediate false, or IMMEDIATE not allowed, gives FLEXIBLE.
                int updateType = allowImmediate && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        ?
                        AppUpdateType.IMMEDIATE :
                        AppUpdateType.FLEXIBLE;

                if (updateType == AppUpdateType.FLEXIBLE) {
                    // A flexible update downloads in the background; finish it once it is downloaded
                    manager.registerListener(new InstallStateUpdatedListener() {
                        @Override
                        public void onStateUpdate(InstallState state) {
                            // Only three statuses act here. FAILED and CANCELED unregister and
                            // report 1001 with 0, and DOWNLOADED unregisters and installs.
                            // Pending, downloading and installing states leave the listener
                            // registered and waiting.
                            switch (state.installStatus()) {
                                case InstallStatus.FAILED:
                                case InstallStatus.CANCELED:
                                    manager.unregisterListener(this);
                                    listener.onActivityResult(1001, 0, null);
                                    break;
                                case InstallStatus.DOWNLOADED:
                                    manager.unregisterListener(this);
                                    manager.completeUpdate();
                                    break;
                            }
                        }
                    });
                }
                // This uses the same request code 1001 that the failure paths send, so the
                // listener checks one code whatever the outcome.
                manager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 1001);
            } catch (Exception e) {
                // Starting the flow can throw, for example Play Core's
                // IntentSender.SendIntentException. Any exception is reported as cancelled and
                // then logged, with an empty message when the exception has none.
                listener.onActivityResult(1001, 0, null);
                AppLogger.logError(e, e.getMessage() != null ? e.getMessage() : "");
            }
        } else {
            // No update is available, or availability is unknown, so the caller is told at once
            // that nothing started.
            listener.onActivityResult(1001, 0, null);
        }
    }

    /**
     * The Boolean is ignored. Any emission drops the held activity and removes every notification
     * this app has posted, so their text can be rebuilt in the new language.
     */
    private void onLocaleChanged(Boolean changed) {
        activityHolder.clear();
        cancelAllNotifications();
    }

    private static void showMessage(Object title, Object msg, AppCompatActivity activity) {
        MessageDialog.show(activity.getSupportFragmentManager(), StringDecoder.decode(""), title, msg);
    }

    /**
     * Chooses the permission to check by API level, with API 33 and above using a different
     * constant. When the permission is already granted, the task runs at once on the calling
     * thread, which is the UI thread when reached through runWithStoragePermission.
     */
    private static void checkStoragePermission(Runnable task, AppCompatActivity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Build.VERSION.SDK_INT >= 33 ?
                        StringDecoder.decode("") :
                        TextDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            task.run();
            return;
        }
        // The permission library asks the user. If granted, the task runs. If denied, a dialog
        // explains the need and offers a button to the app's system settings page.
        com.github.euzee.permission.PermissionUtil.request(activity,
                new com.github.euzee.permission.CallbackBuilder().onGranted((com.github.euzee.permission.PermissionGranted) task::run)
                        .onDenied((com.github.euzee.permission.PermissionDenied) () -> showStoragePermissionDialog(activity)).build());
    }

    private static void showFreeUpSpaceDialog(String message, AppCompatActivity activity) {
        FreeUpSpaceDialog.show(activity.getSupportFragmentManager(), TextDecoder.decode(""), message);
    }

    private static void showFreeTrial(String s1, String s2, String s3, AppCompatActivity activity) {
        FreeTrialDialog.show(activity.getSupportFragmentManager(), StringDecoder.decode(""), s1, s2, s3);
    }

    /**
     * Swallows any Exception the action throws, so a failing dialog or activity call does not
     * crash the UI thread. The failure is lost without a log.
     */
    private static void acceptActivity(ValueConsumer<AppCompatActivity> onActivity, AppCompatActivity activity) {
        try {
            onActivity.accept(activity);
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs the action on the current activity if its class is one of the given names,
     * otherwise waits until such an activity becomes current.
     */
    private void whenActivityIn(ValueConsumer<AppCompatActivity> onActivity, String... activities) {
        // A null array means any usable activity, handled by whenActivityReady.
        if (activities == null) {
            whenActivityReady(onActivity);
            return;
        }
        Activity current = activityHolder.getCurrent();

        // Compares fully qualified class names from getClass().getName(), so entries must include
        // the package, and a subclass of a listed activity does not match. A finishing activity
        // never matches.
        if (current != null && !current.isFinishing() && Arrays.asList(activities).contains(current.getClass().getName())) {
            runOnActivity(onActivity, (AppCompatActivity) current);
            return;
        }
        // Waits for a listed activity to become current. The listener stays registered through
        // non-matching activities and removes itself before running, so the action runs at most
        // once from here.
        activityHolder.addListener(new StateListener() {
            public void onActivity(Activity activity) {
                if (activity != null && !activity.isFinishing()
                        && Arrays.asList(activities).contains(activity.getClass().getName())) {
                    AppNavigator.this.activityHolder.removeListener(this);
                    AppNavigator.this.runOnActivity(onActivity, (AppCompatActivity) activity);
                }
            }

            // The holder delivers values as Object, so they are cast back to Activity and checked
            // in onActivity.
            @Override
            public void accept(Object value) {
                onActivity((Activity) value);
            }
        }, false);
    }

    /**
     * Runs the action against the current activity when it is an AppCompatActivity that is not
     * finishing. Otherwise it subscribes on the given family subscription until one appears. The
     * subscription is cancelled first in both cases.
     */
    private void whenActivityAvailable(LifecycleSubscription<Activity> subscription,
            ValueConsumer<AppCompatActivity> onActivity) {
        subscription.cancel();
        Activity current = activityHolder.getCurrent();
        if (current instanceof AppCompatActivity && !current.isFinishing()) {
            runOnActivity(onActivity, (AppCompatActivity) current);
            return;
        }
        // The subscription keeps delivering activities until onActivityAvailable finds a usable
        // one and cancels it. A null or non-AppCompat activity is skipped.
        subscription.subscribe(activity -> onActivityAvailable(subscription, onActivity, (Activity) activity), false);
    }

    /**
     * Cancels before running, so the action runs once even if more activities arrive while it is
     * posted to the UI thread.
     */
    private void onActivityAvailable(LifecycleSubscription<Activity> subscription,
            ValueConsumer<AppCompatActivity> onActivity, Activity activity) {
        if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
            subscription.cancel();
            runOnActivity(onActivity, (AppCompatActivity) activity);
        }
    }

    /**
     * The tag includes torrentItem.hashCode(), so details dialogs for different torrents get
     * different tags within one FragmentManager.
     */
    private static void showTorrentDetails(TorrentItem torrentItem, TorrentInfo info, AppCompatActivity activity) {
        TorrentDialog.show(activity.getSupportFragmentManager(),
                new StringBuilder().insert(0, TextDecoder.decode(""))
                        .append(torrentItem.hashCode()).toString(), torrentItem, info);
    }

    private static void showRateThreshold(ThresholdRule rule, AppCompatActivity activity) {
        RateDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                TextDecoder.decode(""), StringDecoder.decode(""), rule);
    }

    private static void showTrackerInfo(DialogMessage trackerInfo, AppCompatActivity activity) {
        PrivacyCanceledDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                trackerInfo);
    }

    private static void showRateItem(BaseItem item, AppCompatActivity activity) {
        RateDialog.show(activity.getSupportFragmentManager(), TextDecoder.decode(""),
                StringDecoder.decode(""),
                TextDecoder.decode(""), item);
    }

    private static void showDeleteDownload(torrent.safe.watch.data.torrent_downloader.model.TorrentItem download, AppCompatActivity activity) {
        DeleteDownloadDialog.show(activity.getSupportFragmentManager(), TextDecoder.decode(""), download);
    }

    /**
     * The exception is not used. Any failure to fetch update info becomes the same 1001 and 0
     * result as a declined update.
     */
    private static void reportFailure(ActivityResultListener listener, Exception e) {
        listener.onActivityResult(1001, 0, null);
    }

    /**
     * Does nothing for the confirmation and buffering screens, or when no fragment with the
     * looked-up tag is attached. In those cases the listener is never called.
     */
    private void checkAppUpdate(ActivityResultListener listener, boolean allowImmediate, AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!(activity instanceof ConfirmationActivity) && !(activity instanceof BufferingActivity)
                && fragmentManager.findFragmentByTag(TextDecoder.decode("")) != null) {
            // A new manager is created for each check and captured by both callbacks, so
            // handleUpdateInfo uses the manager that produced the info.
            AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
            Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
            // Only one of these two listeners fires for the task. A failure reports cancelled, and
            // a success passes the info to handleUpdateInfo.
            task.addOnFailureListener(e -> reportFailure(listener, e));
            task.addOnSuccessListener(info -> handleUpdateInfo(manager, activity, listener, allowImmediate, info));
        }
    }

    /**
     * Uses the same guards as checkAppUpdate: not on the confirmation or buffering screens, and
     * only while a fragment with the looked-up tag is attached.
     */
    private static void showUpdateDialog(boolean allowImmediate, AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!(activity instanceof ConfirmationActivity) && !(activity instanceof BufferingActivity)
                && fragmentManager.findFragmentByTag(TextDecoder.decode("")) != null) {
            UpdateDialog.show(fragmentManager,
                    StringDecoder.decode(""), allowImmediate);
        }
    }

    private static void dismissRateDialog(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(RateDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""));
    }

    private static void showBufferingMessage(String message, AppCompatActivity activity) {
        BufferingMessageDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                message);
    }

    /**
     * Accepts any AppCompatActivity that is not finishing. The action runs at once on the current
     * activity, or else waits through a one-shot holder listener. Unlike whenActivityAvailable, a
     * second call does not cancel a first call that is still waiting, so both can run later.
     */
    private void whenActivityReady(ValueConsumer<AppCompatActivity> onActivity) {
        Activity current = activityHolder.getCurrent();
        if (current instanceof AppCompatActivity && !current.isFinishing()) {
            runOnActivity(onActivity, (AppCompatActivity) current);
            return;
        }
        activityHolder.addListener(new StateListener() {
            public void onActivity(Activity activity) {
                if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
                    // The listener is removed before the action is posted, so activities that
                    // arrive later do not repeat it.
                    AppNavigator.this.activityHolder.removeListener(this);
                    AppNavigator.this.runOnActivity(onActivity, (AppCompatActivity) activity);
                }
            }

            @Override
            public void accept(Object value) {
                onActivity((Activity) value);
            }
        }, false);
    }

    /**
     * runOnUiThread runs at once when called on the UI thread, and otherwise posts to it. The
     * helpers touch FragmentManager, so they must run on that thread.
     */
    private void runOnActivity(ValueConsumer<AppCompatActivity> onActivity, AppCompatActivity activity) {
        activity.runOnUiThread(() -> acceptActivity(onActivity, activity));
    }

    private static void showRateItemPrompt(BaseItem item, AppCompatActivity activity) {
        RateDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                TextDecoder.decode(""),
                StringDecoder.decode(""), item);
    }

    private static void showNoInternetDialog(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(NoInternetDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    /**
     * Before showing the dialog, sets the current value of the favourites repository to true when
     * the app component provides one. A null repository only skips that step.
     */
    private void showFreeUpSpaceGuarded(String message, AppCompatActivity activity) {
        if (((CurrentApplication) application).getAppComponent().getFavouritesRepository() != null) {
            ((CurrentApplication) application).getAppComponent().getFavouritesRepository().getCurrent()
                    .setValue(true);
        }
        FreeUpSpaceDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                message);
    }

    private static void showVpnWarning(AppCompatActivity activity) {
        VpnWarningDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                true);
    }

    private static void showNotEnoughSpace(String path, AppCompatActivity activity) {
        NotEnoughSpaceDialogFragment.show(activity.getSupportFragmentManager(), StringDecoder.decode(""), path);
    }

    /**
     * Shown only after the user denies storage permission. The positive button opens this app's
     * system settings page through openAppSettings, and the negative button just closes the
     * dialog.
     */
    private static void showStoragePermissionDialog(AppCompatActivity activity) {
        new MaterialDialog.Builder(activity).title(R.string.storage_permission)
                .content(activity.getString(R.string.storage_dialog_explanation, activity.getString(R.string.application_name)))
                .onPositive((dialog, which) -> openAppSettings(activity, dialog, which))
                .negativeText(android.R.string.cancel).positiveText(R.string.app_settings).build().show();
    }

    private static void showThankYou(String title, AppCompatActivity activity) {
        ThankYouDialog.show(activity.getSupportFragmentManager(), TextDecoder.decode(""), title);
    }

    private static void showSimpleDialog(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(LoadingDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    private static void showSaveFile(String name, AppCompatActivity activity) {
        SaveFileDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""), name);
    }

    private static void showLoading(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(LoadingDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    private static void showInfo(String info, AppCompatActivity activity) {
        MessageDialog.show(activity.getSupportFragmentManager(), TextDecoder.decode(""), null, info);
    }

    private static void showFileNotFound(AppCompatActivity activity) {
        FileNotFoundDialog.show(activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                null);
    }

    private static void showRewardedAd(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(RewardedAdDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                null);
    }

    /**
     * Not shown over ConfirmationActivity. showWyltcDialog below applies the same guard and the
     * same arguments.
     */
    private static void showWyltcVpn(AppCompatActivity activity) {
        if (!(activity instanceof ConfirmationActivity)) {
            WYLTCVpnDialogFragment.show(activity.getSupportFragmentManager(), TextDecoder.decode(""),
                    StringDecoder.decode(""),
                    TextDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    }

    /**
     * Allocates ids in order of first use. For example, video A gets 104 + 0 = 104 and then video
     * B gets 104 + 1 = 105, while repeat calls for A return 104. Ids are at least 104, so they
     * never equal the fixed 101 and 102 used for the session and interruption notifications.
     */
    private Integer getNotificationId(String videoTitle) {
        // Each tag gets its own notification id, starting at 104
        if (!notificationIds.containsKey(videoTitle))
            notificationIds.put(videoTitle, 104 + notificationIds.size());
        return notificationIds.get(videoTitle);
    }

    private static void showConnecting(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(ConnectingDialogFragment.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    private static void dismissLoading(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(LoadingDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""));
    }

    private static void showNetworkError(AppCompatActivity activity) {
        NetworkErrorDialog.show(activity.getSupportFragmentManager(), TextDecoder.decode(""), null);
    }

    private static void dismissVpnWarning(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(VpnWarningDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""));
    }

    private static void dismissUpdateDialog(AppCompatActivity activity) {
        UpdateDialog.dismiss(activity.getSupportFragmentManager(), TextDecoder.decode(""));
    }

    private static void openSettings(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    private static void dismissNoInternetDialog(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(NoInternetDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""));
    }

    private static void dismissConnecting(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(ConnectingDialogFragment.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""));
    }

    private static void dismissRewardedAd(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(RewardedAdDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""));
    }

    private static void dismissWyltcVpn(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(WYLTCVpnDialogFragment.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""));
    }

    private static void dismissAddDownloadDialog(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(AddDownloadDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""));
    }

    private static void dismissSimpleDialog(AppCompatActivity activity) {
        BaseDialogFragment.dismissFragmentByTag(LoadingDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""));
    }

    private static void showBufferingDialog(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(BufferingProgressDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    private static void showVpnWarningFragment(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(VpnWarningDialog.class, activity.getSupportFragmentManager(),
                StringDecoder.decode(""),
                null);
    }

    private static void showVpnDisconnect(AppCompatActivity activity) {
        BaseDialogFragment.showFragmentOnce(VpnDisconnectDialog.class, activity.getSupportFragmentManager(),
                TextDecoder.decode(""), null);
    }

    private static void showWyltcDialog(AppCompatActivity activity) {
        if (!(activity instanceof ConfirmationActivity)) {
            WYLTCVpnDialogFragment.show(activity.getSupportFragmentManager(), TextDecoder.decode(""),
                    StringDecoder.decode(""),
                    TextDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    }

    /**
     * The public show and dismiss methods below only pick a waiting strategy. Those passing a
     * family subscription go through whenActivityAvailable; the rest use whenActivityReady and
     * wait independently.
     */
    public void dismissAddDownloadDialog() {
        whenActivityReady(activity -> dismissAddDownloadDialog(activity));
    }

    public void showWyltcVpnDialog() {
        whenActivityAvailable(vpnDialogs, activity -> showWyltcVpn(activity));
    }

    public void showConnectingDialog() {
        whenActivityReady(activity -> showConnecting(activity));
    }

    public void showWyltcDialog() {
        whenActivityAvailable(vpnDialogs, activity -> showWyltcDialog(activity));
    }

    public void showVpnWarningDialog() {
        whenActivityAvailable(noticeDialogs, activity -> showVpnWarning(activity));
    }

    public void showNoInternetDialog() {
        whenActivityIn(activity -> showNoInternetDialog(activity), new String[]{});
    }

    /**
     * Acts on ConfirmationActivity directly, without the held activity or the UI thread hop.
     */
    public void closeConfirmation() {
        ConfirmationActivity.finishIfRunning();
    }

    public void dismissRewardedAdDialog() {
        whenActivityReady(activity -> dismissRewardedAd(activity));
    }

    /**
     * Removes every notification this app posted, including the fixed ids and all tagged
     * downloads. notificationIds is left as it is, so a tag keeps its id.
     */
    public void cancelAllNotifications() {
        ((NotificationManager) application.getSystemService(StringDecoder.decode("")))
                .cancelAll();
    }

    public void dismissVpnWarningDialog() {
        whenActivityAvailable(noticeDialogs, activity -> dismissVpnWarning(activity));
    }

    /**
     * Starts VpnPrepareActivity from the current activity when one is held, even if it is
     * finishing, since only null is checked.
     */
    @Override
    public void openVpnPrepare() {
        Activity currentActivity = (Activity) getActivityHolder().getCurrent();
        if (currentActivity != null) {
            currentActivity.startActivity(new Intent(currentActivity, VpnPrepareActivity.class));
            return;
        }
        // With no activity, the start goes through the application context, which Android allows
        // only with FLAG_ACTIVITY_NEW_TASK.
        Application application = this.application;
        application.startActivity(new Intent(application, VpnPrepareActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void showBuffering(long contentRemaining) {
        showBuffering(contentRemaining, false);
    }

    /**
     * Uses the buffering subscription, so only the most recent waiting request counts, as
     * whenActivityAvailable cancels before subscribing.
     */
    public void showBuffering(long contentRemaining, boolean streamContinued) {
        whenActivityAvailable(bufferingDialogs, activity -> startBuffering(contentRemaining, streamContinued, activity));
    }

    /**
     * The result bundle opens the Properties screen on the next usable activity. onResultWithCode
     * opens the EditProperties screen for a result instead.
     */
    @Override
    public void onResult(Bundle data) {
        whenActivityReady(activity -> openProperties(data, activity));
    }

    @Override
    public void onResultWithCode(Bundle data, int requestCode) {
        whenActivityReady(activity -> openEditProperties(data, requestCode, activity));
    }

    public void showMessage(Object title, Object msg) {
        whenActivityReady(activity -> showMessage(title, msg, activity));
    }

    /**
     * The permission check itself waits for an activity, because both the check and the request
     * need one.
     */
    public void runWithStoragePermission(Runnable task) {
        whenActivityReady(activity -> checkStoragePermission(task, activity));
    }

    public void showFreeUpSpace(String message) {
        whenActivityReady(activity -> showFreeUpSpaceGuarded(message, activity));
    }

    /**
     * Posts one notification per video, keyed by getNotificationId, so a second completion of the
     * same video replaces the first.
     */
    public void showDownloadCompletedNotification(String title, String video) {
        long timeStamp = System.currentTimeMillis();
        NotificationBuilder.Builder builder = new NotificationBuilder.Builder(application);
        builder
                .setTitle(title)
                .setText(LocalizedStrings.getLocalizedString(R.string.download_completed))
                .setSmallIcon(R.drawable.ic_download_completed)
                .setActionText(LocalizedStrings.getLocalizedString(R.string.open))
                .setAutoCancel(true)
        ;

        // The low bits of the current time serve as the PendingIntent request code, so
        // notifications for different videos do not share a PendingIntent, whose identity ignores
        // extras. FLAG_IMMUTABLE exists from API 23, and FLAG_ONE_SHOT lets the intent fire only
        // once.
        builder.setContentIntent(PendingIntent.getActivity(application, (int) timeStamp,
                IntentFactory.createIntent(application, TextDecoder.decode(""),
                                StringDecoder.decode(""))
                        .putExtra(TextDecoder.decode(""), video),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT :
                        PendingIntent.FLAG_ONE_SHOT));
        ((NotificationManager) application.getSystemService(StringDecoder.decode("")))
                .notify(getNotificationId(video), builder.build());
    }

    public void showFreeTrialDialog(String s1, String s2, String s3) {
        whenActivityAvailable(freeTrialDialogs, activity -> showFreeTrial(s1, s2, s3, activity));
    }

    /**
     * A request is handled as a link: the message goes through showToast's prefix and placeholder
     * handling and then to AppUtils.openLink.
     */
    @Override
    public void request(String message, ResultCallback resultCallback) {
        showToast(message, resultCallback);
    }

    /**
     * The caller's action runs directly on the next usable activity, sharing the
     * confirmationDialogs subscription.
     */
    public void runWithConfirmation(ValueConsumer<AppCompatActivity> runOnActivity) {
        whenActivityAvailable(confirmationDialogs, runOnActivity);
    }

    public void showTorrentDetails(TorrentItem torrentItem, TorrentInfo info) {
        whenActivityReady(activity -> showTorrentDetails(torrentItem, info, activity));
    }

    public void showRateThreshold(ThresholdRule rule) {
        whenActivityAvailable(rateDialogs, activity -> showRateThreshold(rule, activity));
    }

    public void showTrackerInfo(DialogMessage tracker) {
        whenActivityReady(activity -> showTrackerInfo(tracker, activity));
    }

    public void showRateItemPrompt(BaseItem item) {
        whenActivityAvailable(rateDialogs, activity -> showRateItemPrompt(item, activity));
    }

    public void showDeleteDownload(torrent.safe.watch.data.torrent_downloader.model.TorrentItem download) {
        whenActivityReady(activity -> showDeleteDownload(download, activity));
    }

    /**
     * Waits on updateDialogs, so only the newest waiting check runs. Its listener receives 1001
     * results as described in handleUpdateInfo.
     */
    public void checkAppUpdate(ActivityResultListener listener, boolean allowImmediate) {
        whenActivityAvailable(updateDialogs, activity -> checkAppUpdate(listener, allowImmediate, activity));
    }

    public void showUpdateDialog(boolean allowImmediate) {
        whenActivityReady(activity -> showUpdateDialog(allowImmediate, activity));
    }

    public void showSimpleDialog() {
        whenActivityAvailable(simpleDialogs, activity -> showSimpleDialog(activity));
    }

    /**
     * Posts under the fixed id 101, so a new warning replaces the previous one.
     * cancelWarningNotification removes it.
     */
    public void showSessionEndedNotification(long timeLeft) {
        // toMinutes truncates. For example, timeLeft 59,500 ms gives 60,500 ms with the extra
        // second, which is 1 minute; without it the result would be 0. 120,000 ms gives 121,000
        // ms, which is 2 minutes.
        String text = LocalizedStrings.getFormattedString(R.string.session_ended_warning,
                TimeUnit.MILLISECONDS.toMinutes(timeLeft + 1000L));
        NotificationBuilder.Builder builder = new NotificationBuilder.Builder(application);
        builder
                .setTitle(LocalizedStrings.getLocalizedString(R.string.warning))
                .setText(text)
                .setSmallIcon(R.drawable.ic_warning_notifiation)
                .setBigText(text)
                .setAutoCancel(true)
        ;
        builder.setContentIntent(IntentFactory.createPendingIntent(application,
                StringDecoder.decode("")));
        ((NotificationManager) application.getSystemService(TextDecoder.decode(""))).notify(101, builder.build());
    }

    /**
     * Despite the name, no toast appears. The message is opened as a link with no callback.
     */
    public void showToast(String message) {
        showToast(message, (ResultCallback) null);
    }

    /**
     * Null or empty messages are ignored, since TextUtils.isEmpty covers both.
     */
    public void showToast(String message, ResultCallback callback) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Adds a prefix to the message unless it already starts with the expected one.
        String processedMessage = message;
        if (!message.startsWith(TextDecoder.decode(""))) {
            processedMessage = new StringBuilder().insert(0, StringDecoder.decode("")).append(processedMessage)
                    .toString();
        }
        // Replaces the placeholder with the referrer link from the preference store, and does so
        // only when the message contains the checked marker.
        processedMessage = processedMessage.contains(TextDecoder.decode(""))
                ? processedMessage.replace(StringDecoder.decode(""),
                ((CurrentApplication) application).getAppComponent().getPreferenceStore().getReferrerLink())
                : processedMessage;
        // Prefers the current activity as context, and falls back to the application when none is
        // held.
        Activity activity = activityHolder.getCurrent();
        AppUtils.openLink(activity == null ? application : activity, processedMessage, callback);
    }

    public void showRateItem(BaseItem item) {
        whenActivityAvailable(rateDialogs, activity -> showRateItem(item, activity));
    }

    @Override
    public StateHolder<Activity> getActivityHolder() {
        return activityHolder;
    }

    /**
     * The containsKey guard means getNotificationId returns the stored id here and never allocates
     * a new one. Removing the entry afterwards frees the tag, and its next use gets an id from the
     * map size at that time.
     */
    public void cancelNotification(String tag) {
        if (notificationIds.containsKey(tag)) {
            ((NotificationManager) application.getSystemService(StringDecoder.decode("")))
                    .cancel(getNotificationId(tag));
            notificationIds.remove(tag);
        }
    }

    public void dismissSimpleDialog() {
        whenActivityAvailable(simpleDialogs, activity -> dismissSimpleDialog(activity));
    }

    public void showSaveFile(String apkFileName) {
        whenActivityReady(activity -> showSaveFile(apkFileName, activity));
    }

    public void showBufferingDialog() {
        whenActivityReady(activity -> showBufferingDialog(activity));
    }

    public void showFreeUpSpaceDialog(String message) {
        whenActivityIn(activity -> showFreeUpSpaceDialog(message, activity),
                new String[]{});
    }

    public void cancelWarningNotification() {
        ((NotificationManager) application.getSystemService(StringDecoder.decode("")))
                .cancel(101);
    }

    public void showBufferingMessage(String message) {
        whenActivityReady(activity -> showBufferingMessage(message, activity));
    }

    /**
     * Sets a static flag on BufferingActivity without waiting for or touching any activity.
     */
    public void pauseBuffering() {
        BufferingActivity.setPaused(true);
    }

    public void showInfo(String info) {
        whenActivityReady(activity -> showInfo(info, activity));
    }

    public void showAddDownloadDialog() {
        whenActivityReady(activity -> showAddDownloadDialog(activity));
    }

    public void showNotEnoughSpace(String name) {
        whenActivityReady(activity -> showNotEnoughSpace(name, activity));
    }

    public void dismissNoInternetDialog() {
        whenActivityReady(activity -> dismissNoInternetDialog(activity));
    }

    public void showThankYou(String string) {
        whenActivityReady(activity -> showThankYou(string, activity));
    }

    public void showVpnWarningFragment() {
        whenActivityAvailable(noticeDialogs, activity -> showVpnWarningFragment(activity));
    }

    /**
     * Anything AppUtils treats as a URI string is opened as a URI. Everything else is taken as a
     * file system path, both through the application context.
     */
    public void openFile(String path) {
        if (AppUtils.isUriString(path)) {
            AppUtils.openUri(application, path);
            return;
        }
        FileOpener.open(application, new File(path), null);
    }

    public void dismissWyltcVpnDialog() {
        whenActivityAvailable(vpnDialogs, activity -> dismissWyltcVpn(activity));
    }

    public void showNetworkError() {
        whenActivityReady(activity -> showNetworkError(activity));
    }

    /**
     * Uses the fixed id 102, so repeated interruptions show a single notification, which
     * cancelInterruptionNotification removes.
     */
    public void showInterruptionNotification() {
        NotificationBuilder.Builder builder = new NotificationBuilder.Builder(application);
        builder
                .setTitle(LocalizedStrings.getLocalizedString(R.string.download_interruption))
                .setText(LocalizedStrings.getLocalizedString(R.string.downloads_stopped_warning_msg))
                .setSmallIcon(R.drawable.ic_notif_downloads)
                .setActionText(LocalizedStrings.getLocalizedString(R.string.connect_to_vpn))
                .setAutoCancel(true)
        ;

        builder.setContentIntent(IntentFactory.createNotificationIntent(application, TextDecoder.decode(""),
                StringDecoder.decode("")));

        ((NotificationManager) application.getSystemService(TextDecoder.decode(""))).notify(102, builder.build());
    }

    public void showRewardedAdDialog() {
        whenActivityReady(activity -> showRewardedAd(activity));
    }

    public void cancelInterruptionNotification() {
        ((NotificationManager) application.getSystemService(TextDecoder.decode(""))).cancel(102);
    }

    public void showVpnDisconnectDialog() {
        whenActivityReady(activity -> showVpnDisconnect(activity));
    }

    public void showLoading() {
        whenActivityAvailable(loadingDialogs, activity -> showLoading(activity));
    }

    /**
     * application is set in the constructor, so this normally starts the screen from the
     * application context. Waiting for an activity happens only if it is null.
     */
    public void openConfirmationScreen() {
        Application application = this.application;
        if (application != null) {
            ConfirmationActivity.start(application);
            return;
        }
        whenActivityReady(ConfirmationActivity::start);
    }

    public void showFileNotFound() {
        whenActivityReady(activity -> showFileNotFound(activity));
    }

    public void dismissLoading() {
        whenActivityAvailable(loadingDialogs, activity -> dismissLoading(activity));
    }

    public void openSettings() {
        whenActivityReady(activity -> openSettings(activity));
    }

    public void dismissConnectingDialog() {
        whenActivityReady(activity -> dismissConnecting(activity));
    }

    /**
     * Checks only that the holder is non-null, so an activity that is finishing still counts.
     */
    public boolean hasActivity() {
        return activityHolder.getCurrent() != null;
    }

    public void dismissUpdateDialog() {
        whenActivityReady(activity -> dismissUpdateDialog(activity));
    }

    public void dismissRateDialog() {
        whenActivityAvailable(rateDialogs, activity -> dismissRateDialog(activity));
    }

    public void showNoSourcesDialog() {
        whenActivityReady(activity -> showNoSourcesDialog(activity));
    }

    /**
     * The methods from here to the end mostly forward to methods above, so each shares that
     * method's waiting and dialog behaviour.
     */
    public void showError(int title, Object message) {
        showMessage(title, message);
    }

    /**
     * runAction and runWhenReady both run the task only after the storage permission is granted.
     */
    public void runAction(Runnable task) {
        runWithStoragePermission(task);
    }

    public void runWhenReady(Runnable task) {
        runWithStoragePermission(task);
    }

    public void showStorageWarning(String message) {
        showFreeUpSpace(message);
    }

    /**
     * Shows the same dialog class as showWyltcVpn, but with the caller's id, link and hash, and
     * without the ConfirmationActivity guard.
     */
    public void showCredentialsPrompt(String id, String link, String hash) {
        whenActivityAvailable(vpnDialogs, activity -> WYLTCVpnDialogFragment.show(activity.getSupportFragmentManager(),
                TextDecoder.decode(""), id, link, hash));
    }

    public void showVpnWarningScreen() {
        showVpnWarningFragment();
    }

    public void showItemPurchased(String name) {
        showThankYou(name);
    }

    /**
     * Forwards the item id to request as the message, with no callback.
     */
    public void openItemPurchase(String itemId) {
        request(itemId, null);
    }

    /**
     * This listener is never removed, so onActivity fires for every non-null activity the holder
     * delivers from now on, on whatever thread the holder notifies.
     */
    public void observeActivity(ValueConsumer<Activity> onActivity) {
        activityHolder.addListener(activity -> {
            if (activity != null) {
                onActivity.accept(activity);
            }
        });
    }

    /**
     * Clearing state only cancels all notifications. The held activity and notificationIds are not
     * touched.
     */
    public void clearState() {
        cancelAllNotifications();
    }

    public void showDisconnected() {
        showInterruptionNotification();
    }

    public void onNoInternetConfirmed() {
        dismissNoInternetDialog();
    }

    public void onVpnResumed() {
        dismissConnectingDialog();
    }

    public void openLocation() {
        whenActivityReady(activity -> BaseDialogFragment.showFragmentOnce(LocationPickerDialog.class,
                activity.getSupportFragmentManager(), StringDecoder.decode(""), null));
    }
}
