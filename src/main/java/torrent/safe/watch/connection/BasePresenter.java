/*
 * attach runs super.attach before it registers this part as the owner's settings listener, and it
 * passes false as the second argument.
 */
package torrent.safe.watch.connection;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.engine.EnginePresenter;

/** A part of the VPN presenter that hears its state changes once it is attached. */
abstract class BasePresenter extends Component<EnginePresenter> implements EnginePresenter.SettingsListener {

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        owner.addListener(this, false);
    }
}
