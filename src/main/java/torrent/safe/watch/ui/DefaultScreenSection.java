/*
 * A concrete ScreenSection that adds nothing to its base type.
 */
package torrent.safe.watch.ui;

public final class DefaultScreenSection extends ScreenSection {}
