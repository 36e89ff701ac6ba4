/*
 * Holds two string arrays, paths and files, and stores and returns each array exactly as given.
 */
package torrent.safe.watch.data.model;

public final class FileLists {

    private String[] paths;
    private String[] files;

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    public String[] getPaths() {
        return paths;
    }
}
