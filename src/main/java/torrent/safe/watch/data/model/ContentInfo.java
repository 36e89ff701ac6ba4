/*
 * Plain mutable holder for a piece of content's title, description, summary, category and a
 * published flag, with no validation; each field stays null or false until its setter is called.
 */
package torrent.safe.watch.data.model;

public final class ContentInfo {
    
    private String title, description, summary, category;
    
    /**
     * Defaults to false, so content counts as unpublished until setPublished(true) is called.
     */
    private boolean published;

    public String getDescription() {
        return description;
    }

    public void setTitle(final String in) {
        title = in;
    }

    public void setPublished(final boolean in) {
        published = in;
    }

    public String getCategory() {
        return category;
    }

    public void setSummary(final String in) {
        summary = in;
    }

    public String getSummary() {
        return summary;
    }

    public void setCategory(final String in) {
        category = in;
    }

    public void setDescription(final String in) {
        description = in;
    }

    public boolean getPublished() {
        return published;
    }

    public String getTitle() {
        return title;
    }
}
