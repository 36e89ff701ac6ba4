/*
 * Mutable holder for a title, an author, tag and link arrays, and a string-to-string attribute
 * map.
 */
package torrent.safe.watch.data.model;

import java.util.HashMap;

public class MetaData {
    
    private String title, author;
    
    private String[] tags, links;
    
    private HashMap<String, String> attributes;

    public void setTitle(final String in) {
        title = in;
    }

    /**
     * Stores the given map itself, not a copy, so the caller and this object share one map.
     */
    public void setAttributes(final HashMap<String, String> in) {
        attributes = in;
    }

    /**
     * Arrays are kept by reference too; changing an element of the passed array changes what
     * getTags returns.
     */
    public void setTags(final String[] in) {
        tags = in;
    }

    public String[] getTags() {
        return tags;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(final String in) {
        author = in;
    }

    public void setLinks(final String[] in) {
        links = in;
    }

    public String[] getLinks() {
        return links;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String getTitle() {
        return title;
    }
}
