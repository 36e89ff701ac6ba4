/*
 * Shows a disconnected notice when the engine reports a message state after it has finished. The
 * constructor registers a lambda that captures the navigator and the presenter, so the class keeps
 * no fields.
 */
package torrent.safe.watch.connection;

import com.valtavo.connection.VpnState;

import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.ui.AppNavigator;

public final class DisconnectNotifier {

    public DisconnectNotifier(AppNavigator notifier, EnginePresenter state) {
        // The cast selects the SettingsListener overload of addListener for the lambda.
        state.addListener((EnginePresenter.SettingsListener) (payload, flag) -> notifyOnDisconnect(state, notifier, payload, flag));
    }

    private static void notifyOnDisconnect(EnginePresenter owner, AppNavigator notifier,
                                           VpnState state, boolean clientMode) {
        if (owner.isFinished() && state instanceof VpnState.MessageState) {
            notifier.showDisconnected();
        }
    }
}
