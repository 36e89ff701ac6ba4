/*
 * Declares the entry points that fill the confirmation, main and buffering activities with their
 * dependencies after each activity has been created.
 */
package torrent.safe.watch.di.app;

import torrent.safe.watch.ui.confirm.ConfirmationActivity;
import torrent.safe.watch.ui.main.MainActivity;
import torrent.safe.watch.ui.video_buffering.BufferingActivity;

public interface ActivityInjector {

    void injectConfirmationActivity(ConfirmationActivity confirmationActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectBufferingActivity(BufferingActivity bufferingActivity);

    }
