/*
 * An immutable pair of resource ids, a flag icon and a display name, that LocationResources stores
 * for each location key.
 */
package torrent.safe.watch.ui.helper;

final class LocationInfo {

    final int iconRes;
    final int nameRes;

    public LocationInfo(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }
}
