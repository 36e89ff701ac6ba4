/*
 * Pairs a Type with an adapter object. Both are set only in the constructor and exposed through
 * getters, with no setters.
 */
package torrent.safe.watch.data;

import java.lang.reflect.Type;

public class TypeAdapterEntry {
    private Type type;
    private Object value;

    public TypeAdapterEntry(Type type, Object obj) {
        this.type = type;
        this.value = obj;
    }

    public Type getType() {
        return this.type;
    }

    public Object getValue() {
        return this.value;
    }
}
