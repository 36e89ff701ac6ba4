/*
 * Keeps an ordered list of type-adapter pairs that subclasses fill through addRecord.
 */
package torrent.safe.watch.data;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** Base of the adapter registries: each record pairs a type with the Gson adapter that ProvidersModule registers for it. */
public class RecordBuffer implements TypedValueSource {

    private final ArrayList<TypeAdapterEntry> records = new ArrayList<>();

    protected void addRecord(Type type, Object adapter) {
        records.add(new TypeAdapterEntry(type, adapter));
    }

    @Override
    public ArrayList<TypeAdapterEntry> getMetadata() {
        return records;
    }
}
