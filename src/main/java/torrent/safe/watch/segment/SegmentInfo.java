/*
 * Describes one media segment: its URL, whether probing succeeded, its length and, for entries
 * parsed from a BYTERANGE string, a byte window from start to end plus a temp-file path built from
 * the start offset.
 */
package torrent.safe.watch.segment;

public class SegmentInfo {
    private final String url;
    private final long rangeLength;
    private final Boolean success;
    private long startOffset;
    private long endOffset;
    private boolean ranged;
    /**
     * Set only through setOffset; nothing here derives it.
     */
    private long offset;

    public SegmentInfo(Boolean success, String url) {
        this(success, url, 0);
    }

    public SegmentInfo(Boolean success, String url, long rangeLength) {
        this.success = success;
        this.url = url;
        this.rangeLength = rangeLength;
    }

    // Input looks like "<url>BYTERANGE:<length>@<offset>"
    public static SegmentInfo parse(String localUrl) {
        String[] metaSegments = localUrl.split("BYTERANGE:");
        String noise = metaSegments[0];
        // meta[0] is the length and meta[1] the start offset; both markers must be present, or the
        // array indexing throws.
        String[] meta = metaSegments[1].split("@");
        long length = parseLongOrZero(meta[0]);
        SegmentInfo segment = new SegmentInfo(true, noise, length);
        segment.ranged = true;
        segment.startOffset = parseLongOrZero(meta[1]);
        // Example: "u/seg.tsBYTERANGE:500@1000" gives URL "u/seg.ts", start 1000 and end 1500.
        segment.endOffset = segment.startOffset + length;
        return segment;
    }

    /**
     * Unparsable numbers become 0 instead of failing the parse.
     */
    private static long parseLongOrZero(String lhs) {
        try {
            return Long.parseLong(lhs);
        } catch (Exception e) {
            return 0;
        }
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getUrl() {
        return url;
    }

    public long getRangeLength() {
        return rangeLength;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isRanged() {
        return ranged;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public String getTargetPath() {
        int index = url.lastIndexOf("/");
        if (ranged) {
            int end = index <= 0 ? url.length() : index;
            return url.substring(0, end) + "/" + startOffset + ".tmp";
        }
        return url;
    }
}
