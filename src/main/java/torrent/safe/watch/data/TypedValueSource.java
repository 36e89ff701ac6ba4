/*
 * Supplies a list of TypeAdapterEntry metadata through a single getter.
 */
package torrent.safe.watch.data;

import java.util.ArrayList;

public interface TypedValueSource {
    ArrayList<TypeAdapterEntry> getMetadata();
}
