/*
 * Adds a checked flag to Stamp; getTitle just returns the label Stamp keeps, and the id stays with
 * Stamp.
 */
package torrent.safe.watch.data.tvshow;

/** A TV show in the show picker: its title and id (a Stamp), and whether it is the one picked. */
public class TvShow extends Stamp {
    /**
     * False until setChecked(true) is called.
     */
    private boolean checked;

    public TvShow(String title, long id) {
        super(title, id);
    }

    public String getTitle() {
        return getLabel();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
