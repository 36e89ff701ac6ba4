package torrent.safe.watch.ui;

/** The base of DefaultScreenSection; nothing in the tree calls a member of it. */
public abstract class ScreenSection {
}
