/*
 * An immutable event record that segment workers emit, built only through the four factories. Each
 * factory fixes the type code and leaves the fields it does not use empty. progress carries bytes
 * and index, downloaded and alreadyDone carry the segment and suffix, and failure carries only
 * index -1.
 */
package torrent.safe.watch;

import torrent.safe.watch.segment.SegmentInfo;

/**
 * One event of a segment's download: 1 = bytes received, 2 = segment downloaded into its temporary file,
 * 3 = segment already in the output file (resume), 4 = failed.
 */
final class SegmentResult {
    final int type;
    final int index;
    final long bytes;
    final SegmentInfo segment;
    final String suffix;

    private SegmentResult(int type, int index, long bytes, SegmentInfo segment, String suffix) {
        this.type = type;
        this.index = index;
        this.bytes = bytes;
        this.segment = segment;
        this.suffix = suffix;
    }

    static SegmentResult progress(long bytes, int index) {
        return new SegmentResult(1, index, bytes, null, null);
    }

    static SegmentResult downloaded(int index, long bytes, SegmentInfo segment, String suffix) {
        return new SegmentResult(2, index, bytes, segment, suffix);
    }

    static SegmentResult alreadyDone(int index, SegmentInfo segment, String suffix) {
        return new SegmentResult(3, index, 0L, segment, suffix);
    }

    static SegmentResult failure() {
        return new SegmentResult(4, -1, 0L, null, null);
    }
}
