/*
 * A PublishSubject hands each answer to everyone subscribed to results at that moment. An answer
 * given before anyone subscribes is lost, and the stream is never completed.
 */
package torrent.safe.watch.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import torrent.safe.watch.ui.main.dialogs.vpn_warning.VpnWarningDialog;

/** Carries the answer of the VPN warning prompt from the dialog to whoever waits for it. */
public class DialogPrompt {
    private final Subject<VpnWarningDialog.Choice> results = PublishSubject.create();

    public Observable<VpnWarningDialog.Choice> results() {
        return results;
    }

    public void answer(VpnWarningDialog.Choice choice) {
        results.onNext(choice);
    }
}
