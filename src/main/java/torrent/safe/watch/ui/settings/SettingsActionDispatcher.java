/*
 * Turns a settings action name into one of nine events sent through EventDispatcher. Each name is
 * first narrowed by its hashCode and then confirmed with equals against text from
 * StateStore.encodeText or TextCodec.decode. This two-step match yields an index, and a switch
 * maps that index to the event. A name that matches no pair sends nothing, and that includes a
 * name whose hash matches but whose text does not.
 */
package torrent.safe.watch.ui.settings;

import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.storage.text.TextCodec;

class SettingsActionDispatcher {

    /**
     * A null actionName throws NullPointerException at hashCode before any matching happens.
     */
    static void dispatchAction(String actionName) {
        // Match on the hash first, then confirm against the decoded name
        int hash = actionName.hashCode();
        // The index is only an intermediate key, and its order differs from the hash order: hash
        // 3241 gives index 0, and index 0 sends sendEvent170.
        int action;
        if (hash == 3201 && actionName.equals(StateStore.encodeText(""))) {
            action = 2;
        } else if (hash == 3241 && actionName.equals(StateStore.encodeText(""))) {
            action = 0;
        } else if (hash == 3246 && actionName.equals(TextCodec.decode(""))) {
            action = 7;
        } else if (hash == 3276 && actionName.equals(TextCodec.decode(""))) {
            action = 1;
        } else if (hash == 3329 && actionName.equals(TextCodec.decode(""))) {
            action = 3;
        } else if (hash == 3371 && actionName.equals(StateStore.encodeText(""))) {
            action = 4;
        } else if (hash == 3588 && actionName.equals(TextCodec.decode(""))) {
            action = 5;
        } else if (hash == 3651 && actionName.equals(StateStore.encodeText(""))) {
            action = 6;
        } else if (hash == 3734 && actionName.equals(StateStore.encodeText(""))) {
            action = 8;
        } else {
            // -1 reaches the default branch, so no event is sent.
            action = -1;
        }
        switch (action) {
            case 0:
                EventDispatcher.sendEvent170();
                break;
            case 1:
                EventDispatcher.sendEvent162();
                break;
            case 2:
                EventDispatcher.sendEvent046();
                break;
            case 3:
                EventDispatcher.sendEvent026();
                break;
            case 4:
                EventDispatcher.sendEvent137();
                break;
            case 5:
                EventDispatcher.sendEvent115();
                break;
            case 6:
                EventDispatcher.sendEvent175();
                break;
            case 7:
                EventDispatcher.sendEvent146();
                break;
            case 8:
                EventDispatcher.sendEvent164();
                break;
            default:
                break;
        }
    }

}
