/*
 * Component bound to the Broadcaster, with an empty constructor and no overrides, so attaching it
 * does only what the Component base does.
 */
package torrent.safe.watch.startup;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.model.Broadcaster;

/**
 * A component of the config broadcaster with no dependencies of its own. Nothing in the tree names the topic
 * it subscribes to or a messaging library to subscribe with, so it only attaches to the broadcaster.
 */
public final class TopicSubscriber extends Component<Broadcaster> {

    public TopicSubscriber() {
    }
}
