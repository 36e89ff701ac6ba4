/*
 * A row and column pair with a mutable selected flag, which starts false.
 */
package torrent.safe.watch.data.tvshow;

public class Position {

    private final int row;
    private final int column;
    private boolean selected = false;

    public Position(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getRow() {
        return row;
    }
}
