/*
 * Holds a two-way sort choice. direction is 1 or -1, toggle flips it, and the label getters pick
 * text by the current direction. Each sort option covers two neighbouring indices.
 */
package torrent.safe.watch.ui.downloads_list;

public class SortToggle {

    private String ascendingLabel;
    private String descendingLabel;

    private int position;
    private int direction = 1;// 1, -1

    public SortToggle(String ascendingLabel, String descendingLabel, int position, boolean ascending) {
        this.ascendingLabel = ascendingLabel;
        this.descendingLabel = descendingLabel;

        this.position = position;

        if (ascending) {
            toggle();
        }
    }

    public String getAscendingLabel() {
        return descendingLabel;
    }

    public String getDescendingLabel() {
        return ascendingLabel;
    }

    public String getCurrentLabel() {
        return isAscending() ? getAscendingLabel() : getDescendingLabel();
    }

    public boolean isAscending() {
        return direction > 0;
    }

    public String getOppositeLabel() {
        return isAscending() ? getDescendingLabel() : getAscendingLabel();
    }

    public void toggle() {
        direction = isAscending() ? -1 : 1;
    }

    /**
     * Maps the option to an index: with position 4 it returns 4 when isAscending is true and 5
     * otherwise.
     */
    public int getPosition() {
        return isAscending() ? position : position + 1;
    }
}
