/*
 * Holds descriptive text about one media item and whether it can be played. Every field is set one
 * at a time through its setter. Nothing is derived, defaulted or checked, so a reader sees exactly
 * what was last stored.
 */
package torrent.safe.watch.data.model;

public final class MediaDetails {

    private String resolution;
    private String name;
    private String title;
    private String type;
    private String bitrate;
    private String codec;
    private String language;
    private String container;
    private String extension;
    /**
     * The playable flag is a primitive, so it is false until setPlayable is called, while every
     * text field starts null.
     */
    private boolean playable;

    public String getName() {
        return name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getContainer() {
        return container;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * The primitive is autoboxed, so the result is Boolean.TRUE or Boolean.FALSE and never null,
     * and an unset flag reads as false.
     */
    public Boolean getPlayable() {
        return playable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getType() {
        return type;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getResolution() {
        return resolution;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }
}
