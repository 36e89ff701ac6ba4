/*
 * Maps the shared item fields (hidden, label, path, enabled, order) between a JsonObject and a
 * BaseItem subtype, acting as both Gson serializer and deserializer. Subclasses supply the
 * concrete instance through createItem. They extend deserialize and serialize by calling the base
 * version first and then handling their own fields. Each key name is produced by a helper call at
 * the moment it is used.
 */
package torrent.safe.watch.data.adapters.page;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.data.model.BaseItem;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.util.JsonFields;

public abstract class BaseItemAdapter<T extends BaseItem> implements JsonDeserializer<T>, JsonSerializer<T> {
    private static final String keyOne = TorrentRecord.reverseMask("");
    private static final String keyTwo = NameComparator.decode("");
    private static final String keyThree = TorrentRecord.reverseMask("");
    private static final String keyFour = NameComparator.decode("");
    private static final String keyFive = TorrentRecord.reverseMask("");

    // Supplies the instance that deserialize fills in.
    protected abstract T createItem();

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The cast throws ClassCastException when the element is a JSON array or primitive, so
        // callers must pass an object.
        JsonObject object = (JsonObject) json;
        // Calling the hook here lets each subclass get back its own type with the base fields
        // already set, ready for its extra fields.
        T item = this.createItem();
        item.setHidden(JsonFields.readBoolean(object, NameComparator.decode("")));
        item.setLabel(JsonFields.readString(object, TorrentRecord.reverseMask("")));
        item.setPath(JsonFields.readString(object, NameComparator.decode("")));
        item.setEnabled(JsonFields.readBoolean(object, TorrentRecord.reverseMask("")));
        item.setOrder(JsonFields.readInt(object, NameComparator.decode("")));
        return item;
    }

    @Override
    public JsonElement serialize(T item, Type typeOfSrc, JsonSerializationContext context) {
        // Starts from an empty object that subclasses take back and append to; Gson's addProperty
        // replaces a key already present rather than adding a duplicate.
        JsonObject object = new JsonObject();
        object.addProperty(TorrentRecord.reverseMask(""), Boolean.valueOf(item.getHidden()));
        // A null label or path becomes a JSON null member through addProperty.
        object.addProperty(NameComparator.decode(""), item.getLabel());
        object.addProperty(TorrentRecord.reverseMask(""), item.getPath());
        object.addProperty(NameComparator.decode(""), Boolean.valueOf(item.getEnabled()));
        object.addProperty(TorrentRecord.reverseMask(""), Integer.valueOf(item.getOrder()));
        return object;
    }
}
