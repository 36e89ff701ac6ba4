/*
 * Pairs a season's display label with its raw value; getLabel returns only the label.
 */
package torrent.safe.watch.ui.downloads_list;

class SeasonItem {
    String displayText;
    String value;

    public SeasonItem(String displayText, String value) {
        this.displayText = displayText;
        this.value = value;
    }

    public String getLabel() {
        return displayText;
    }
}
