/*
 * mapGenres turns the fixed genre table into fresh Positions on each call, so callers may change
 * their selection freely. formatLabel sorts that list by the resolved names, and selectedNames
 * filters ids against the same table.
 */
package torrent.safe.watch.data;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.data.tvshow.Position;

/**
 * The genres a movie can be tagged with: each genre's id (the number stored in a download's genre
 * list) and the string resource of its name, as {@link Position}s (row = id, column = name).
 */
public class GenreList {

    private static final int[][] GENRES = {
            {28, R.string.genre_action}, {12, R.string.genre_adventure}, {16, R.string.genre_animation},
            {35, R.string.genre_comedy}, {80, R.string.genre_crime}, {99, R.string.genre_documentary},
            {18, R.string.genre_drama}, {10751, R.string.genre_family}, {14, R.string.genre_fantasy},
            {36, R.string.genre_history}, {27, R.string.genre_horror}, {10402, R.string.genre_music},
            {9648, R.string.genre_mystery}, {10749, R.string.genre_romance}, {878, R.string.genre_science_fiction},
            {53, R.string.genre_thriller}, {10752, R.string.genre_war}, {37, R.string.genre_western}};

    // Every genre, marked selected when its id is among the given ids.
    public List<Position> mapGenres(Integer[] selectedIds) {
        // A null array counts as no selection. contains compares boxed values with equals, so {35}
        // marks only the comedy row of the 18.
        List<Integer> selected = selectedIds != null ? Arrays.asList(selectedIds) : Collections.emptyList();
        List<Position> genres = new ArrayList<>();
        for (int[] genre : GENRES) {
            Position position = new Position(genre[0], genre[1]);
            position.setSelected(selected.contains(genre[0]));
            genres.add(position);
        }
        return genres;
    }

    // The given ids that name a known genre.
    public Integer[] selectedNames(Integer[] ids) {
        List<Integer> known = new ArrayList<>();
        // ids must not be null and must hold no null element, since == unboxes each one.
        // Duplicates and the given order are kept: {35, 1, 35} gives {35, 35}.
        for (Integer id : ids) {
            for (int[] genre : GENRES) {
                if (genre[0] == id) known.add(id);
            }
        }
        return known.toArray(new Integer[0]);
    }

    // The genre chips of the movies' carousel, in the order of their names in the current language.
    public List<Position> formatLabel(Resources resources, Integer[] selectedIds) {
        List<Position> genres = mapGenres(selectedIds);
        // String.compareTo orders by character codes, not by the locale's collation, so an
        // upper-case name sorts before every lower-case one. The sort is stable.
        Collections.sort(genres, (a, b) -> resources.getString(a.getColumn()).compareTo(resources.getString(b.getColumn())));
        return genres;
    }
}
