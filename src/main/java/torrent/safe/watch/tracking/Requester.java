/*
 * Implementations report the outcome through resultCallback, and TimedRequestGate ticks its clock
 * only on true.
 */
package torrent.safe.watch.tracking;

import torrent.safe.watch.callback.ResultCallback;

/** Opens a link for the user; the callback hears whether it was opened. */
public interface Requester {

    void request(String message, ResultCallback<Boolean> resultCallback);
}
