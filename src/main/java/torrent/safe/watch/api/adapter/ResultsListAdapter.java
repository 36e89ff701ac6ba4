/*
 * Maps result wrappers that hold an array of TorrentMetadata items under one property. serialize
 * writes the items through the context. deserializeList reads them back as the array type that
 * elementType names and stores them in the holder from createList, so each element goes through
 * whatever adapter Gson has for that item class.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.model.ItemHolder;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.ui.player.PlayerStrings;

public abstract class ResultsListAdapter<X extends TorrentMetadata, T extends ItemHolder<X>> implements JsonDeserializer, JsonSerializer<T> {

    private static final String decodedKey = PlayerStrings.unscramble("");

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.add(TorrentRecord.reverseMask(""), context.serialize(src.getItems()));

        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeList(json, typeOfT, context);
    }

    abstract Type elementType();

    abstract T createList();

    public T deserializeList(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        T results = createList();

        // An absent items property leaves the items null. The unchecked cast to X[] only holds if
        // elementType names an array of the holder's item class.
        results.setItems((X[]) context.deserialize(jsonObject.get(TorrentRecord.reverseMask("")), elementType()));

        return results;
    }

}
