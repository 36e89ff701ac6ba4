/*
 * Serializes and deserializes the fields that every TorrentMetadata item shares, to and from one
 * flat Gson JsonObject. serialize and deserializeItem write and read the same eight properties.
 * Subclasses supply the instance through createItem and pick three of the property names through
 * nameKey, sizeTextKey and hashKey; the other five names are decoded at each call. deserialize
 * only forwards to deserializeItem, so a subclass that overrides deserializeItem takes over the
 * whole read path.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.util.JsonFields;

/**
 * It implements the raw JsonDeserializer, so deserialize returns Object. Callers that need the
 * typed result use deserializeItem.
 */
public abstract class BaseItemAdapter<T extends TorrentMetadata> implements JsonDeserializer, JsonSerializer<T> {

    private static final String firstKey = AdBase.decode("");

    private static final String secondKey = NameComparator.decode("");

    private static final String thirdKey = AdBase.decode("");

    private static final String fourthKey = NameComparator.decode("");

    private static final String fifthKey = AdBase.decode("");

    private static final String sixthKey = NameComparator.decode("");

    /**
     * Factory for the instance that deserializeItem fills in. Each subclass returns its concrete
     * model type here.
     */
    abstract T createItem();

    abstract String nameKey();

    abstract String sizeTextKey();

    @Override
    public JsonElement serialize(T item, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(AdBase.decode(""), item.getSizeBytes());
        jsonObject.addProperty(NameComparator.decode(""), item.getProgress());
        jsonObject.addProperty(nameKey(), item.getName());
        jsonObject.addProperty(sizeTextKey(), item.getSizeText());
        jsonObject.add(AdBase.decode(""), context.serialize(item.getPieceSizes()));
        jsonObject.addProperty(NameComparator.decode(""), item.getPath());
        jsonObject.addProperty(hashKey(), item.getHash());
        jsonObject.addProperty(AdBase.decode(""), item.getTracker());

        return jsonObject;
    }

    /**
     * Default property name for the hash. EpisodeAdapter overrides it, so episodes read and write
     * the hash under a different key.
     */
    String hashKey() {
        return NameComparator.decode("");
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeItem(json, typeOfT, context);
    }

    public T deserializeItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The cast expects a JSON object. An array or a primitive throws ClassCastException, and
        // this method does not catch it.
        JsonObject jsonObject = (JsonObject) json;
        T item = createItem();

        item.setSizeBytes(JsonFields.readLong(jsonObject, AdBase.decode("")));
        item.setProgress(JsonFields.readFloat(jsonObject, NameComparator.decode("")));
        item.setName(JsonFields.readString(jsonObject, nameKey()));
        item.setSizeText(JsonFields.readString(jsonObject, sizeTextKey()));
        // Piece sizes are handed to the context as an Integer array, so an absent property leaves
        // them null. ExtendedItemAdapter checks for exactly that null before trying its fallback.
        item.setPieceSizes((Integer[]) context.deserialize(jsonObject.get(AdBase.decode("")), Integer[].class));
        item.setPath(JsonFields.readString(jsonObject, NameComparator.decode("")));
        item.setHash(JsonFields.readString(jsonObject, hashKey()));
        item.setTracker(JsonFields.readString(jsonObject, AdBase.decode("")));

        return item;
    }

}
