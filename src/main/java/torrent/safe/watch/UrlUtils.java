/*
 * Classifies names by extension against three fixed sets: video, audio and playlist. isMediaFile
 * means video or audio. The extension helper drops any query, takes the text after the last dot
 * and lower-cases it.
 */
package torrent.safe.watch;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** What kind of media a file name or link names, by its extension. */
public final class UrlUtils {

    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts", "3gp"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "aac", "flac", "wav", "ogg", "m4a", "wma", "opus"));
    private static final Set<String> PLAYLIST = new HashSet<>(Arrays.asList("m3u8", "m3u", "mpd"));

    private UrlUtils() {
    }

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        int end = name.length();
        // Only the first '?' ends the name, and everything after it, dots included, is ignored.
        int query = name.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        // Searches back from the character just before the query or the end. Example:
        // "clip.MP4?x=1.2" gives end 8 and dot 4, so the extension is "mp4". "name" gives "",
        // which is in no set. In "dir.v/file" the extension is "v/file", which matches no set.
        int dot = name.lastIndexOf('.', end - 1);
        return dot < 0 ? "" : name.substring(dot + 1, end).toLowerCase(Locale.ENGLISH);
    }

    public static boolean isAudioFile(String name) {
        return AUDIO.contains(extension(name));
    }

    public static boolean isMediaFile(String name) {
        String extension = extension(name);
        return VIDEO.contains(extension) || AUDIO.contains(extension);
    }

    // A playlist of a live or segmented stream.
    public static boolean isStreamUrl(String name) {
        return PLAYLIST.contains(extension(name));
    }

    // A video file, whose watch progress is kept.
    public static boolean isVideoFile(String name) {
        return VIDEO.contains(extension(name));
    }
}
