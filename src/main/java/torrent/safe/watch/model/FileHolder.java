/*
 * Array holder specialised to FileItem; getFirst gives the first file or null.
 */
package torrent.safe.watch.model;

public class FileHolder extends ItemHolder<FileItem> {
}
