/*
 * Scans a video's folder each time the observable is subscribed to, because toObservable does its
 * work inside fromCallable. collect fills a LinkedHashMap keyed by language code. The map is then
 * copied into immutable entries and emitted as a single array.
 */
package torrent.safe.watch.data.playlist;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The playlist of a video: the subtitle files that lie beside it (in its folder and the folders in
 * it), grouped by the language code in their names ("name.en.srt" is English; a name without one goes
 * under "und", undetermined). Languages come in the order their files are found.
 */
public final class PlaylistQuery {

    private static final List<String> SUBTITLES = Arrays.asList("srt", "vtt", "ass", "ssa", "sub");
    private static final String UNDETERMINED = "und";

    private final String path;

    private PlaylistQuery(String path) {
        this.path = path;
    }

    public static PlaylistQuery from(String path) {
        return new PlaylistQuery(path);
    }

    @SuppressWarnings("unchecked")
    public Observable<Map.Entry<String, List<PlaylistFile>>[]> toObservable() {
        return Observable.fromCallable(() -> {
            Map<String, List<PlaylistFile>> languages = new LinkedHashMap<>();
            File video = new File(path.startsWith("file://") ? path.substring(7) : path);
            File folder = video.isDirectory() ? video : video.getParentFile();
            if (folder != null) {
                // Depth 1 covers the folder and its direct subfolders; the subfolders get depth 0,
                // so folders nested inside them are skipped.
                collect(folder, languages, 1);
            }
            List<Map.Entry<String, List<PlaylistFile>>> entries = new ArrayList<>();
            for (Map.Entry<String, List<PlaylistFile>> language : languages.entrySet()) {
                entries.add(new AbstractMap.SimpleImmutableEntry<>(language.getKey(), language.getValue()));
            }
            // Creating a raw Map.Entry array is why the method suppresses unchecked warnings; when
            // no subtitles are found the result is an empty array.
            return entries.toArray(new Map.Entry[0]);
        });
    }

    private static void collect(File folder, Map<String, List<PlaylistFile>> languages, int depth) {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder cannot be read or is not a directory, which
        // quietly ends that branch.
        if (files == null) {
            return;
        }
        // Sorting by File's path ordering fixes the order of files, and so the order in which
        // languages first appear, whatever order listFiles returned.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    collect(file, languages, depth - 1);
                }
                continue;
            }
            // Names are lower-cased before splitting, so "Movie.EN.SRT" gives movie, en and srt:
            // srt is a subtitle extension, and en becomes the language.
            String[] parts = file.getName().toLowerCase(Locale.ENGLISH).split("\\.");
            if (parts.length < 2 || !SUBTITLES.contains(parts[parts.length - 1])) {
                continue;
            }
            // Only the part just before the extension is tested, and it must be two or three
            // letters, so "movie.fre.srt" goes under fre while "movie.srt" and "movie.eng1.srt" go
            // under und.
            String language = parts.length > 2 && parts[parts.length - 2].matches("[a-z]{2,3}") ? parts[parts.length - 2] : UNDETERMINED;
            List<PlaylistFile> list = languages.get(language);
            if (list == null) {
                list = new ArrayList<>();
                languages.put(language, list);
            }
            list.add(new PlaylistFile(file.getAbsolutePath()));
        }
    }
}
