/*
 * Converts a TorrentItem to and from a flat Gson JsonObject with twelve values. Eight are strings:
 * name, title, folder, path, source, description, language and mime. The rest are an index array,
 * an enabled flag, a size read as a long and a priority read as an int. serialize writes them in
 * the same order that read reads them back, and only the index array goes through the Gson
 * context. deserialize forwards to read, which builds a new TorrentItem.
 */
package torrent.safe.watch.data.adapters.torrent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.model.TorrentItem;
import torrent.safe.watch.util.JsonFields;

public final class TransferTypeAdapter implements JsonDeserializer, JsonSerializer<TorrentItem> {
    private static final String KEY_NAME = AdBase.decode("");
    private static final String KEY_TITLE = TorrentActions.decode("");
    private static final String KEY_FOLDER = AdBase.decode("");
    private static final String KEY_PATH = TorrentActions.decode("");
    private static final String KEY_SOURCE = AdBase.decode("");
    private static final String KEY_DESCRIPTION = TorrentActions.decode("");
    private static final String KEY_LANGUAGE = AdBase.decode("");
    private static final String KEY_MIME = TorrentActions.decode("");
    private static final String KEY_INDICES = AdBase.decode("");
    private static final String KEY_ENABLED = TorrentActions.decode("");
    private static final String KEY_SIZE = AdBase.decode("");
    private static final String KEY_PRIORITY = TorrentActions.decode("");

    /**
     * The eleven scalar values go in with addProperty. The index array cannot be stored that way,
     * so it is added as a nested element.
     */
    public JsonElement serialize(TorrentItem torrentItem, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(AdBase.decode(""), torrentItem.getName());
        jsonObject.addProperty(TorrentActions.decode(""), torrentItem.getTitle());
        jsonObject.addProperty(AdBase.decode(""), torrentItem.getFolder());
        jsonObject.addProperty(TorrentActions.decode(""), torrentItem.getPath());
        jsonObject.addProperty(AdBase.decode(""), torrentItem.getSource());
        jsonObject.addProperty(TorrentActions.decode(""), torrentItem.getDescription());
        jsonObject.addProperty(AdBase.decode(""), torrentItem.getLanguage());
        jsonObject.addProperty(TorrentActions.decode(""), torrentItem.getMime());
        // The context turns the int array into a JSON array of numbers, for example indices {0, 2}
        // become [0,2].
        jsonObject.add(AdBase.decode(""), jsonSerializationContext.serialize(torrentItem.getIndices()));
        jsonObject.addProperty(TorrentActions.decode(""), torrentItem.getEnabled());
        jsonObject.addProperty(AdBase.decode(""), torrentItem.getSize());
        jsonObject.addProperty(TorrentActions.decode(""), torrentItem.getPriority());

        return jsonObject;
    }

    /**
     * The cast to JsonObject throws ClassCastException for an array or primitive element. Each
     * scalar value is then fetched by key through the JsonFields helper for its type and copied
     * onto a new TorrentItem through its setter.
     */
    public TorrentItem read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        TorrentItem transfer = new TorrentItem();

        transfer.setName(JsonFields.readString(jsonObject, AdBase.decode("")));
        transfer.setTitle(JsonFields.readString(jsonObject, TorrentActions.decode("")));
        transfer.setFolder(JsonFields.readString(jsonObject, AdBase.decode("")));
        transfer.setPath(JsonFields.readString(jsonObject, TorrentActions.decode("")));
        transfer.setSource(JsonFields.readString(jsonObject, AdBase.decode("")));
        transfer.setDescription(JsonFields.readString(jsonObject, TorrentActions.decode("")));
        transfer.setLanguage(JsonFields.readString(jsonObject, AdBase.decode("")));
        transfer.setMime(JsonFields.readString(jsonObject, TorrentActions.decode("")));
        // Passing int[].class makes the context rebuild a primitive int array from the JSON array
        // written by serialize.
        transfer.setIndices((int[]) jsonDeserializationContext.deserialize(jsonObject.get(AdBase.decode("")), int[].class));
        transfer.setEnabled(JsonFields.readBoolean(jsonObject, TorrentActions.decode("")));
        transfer.setSize(JsonFields.readLong(jsonObject, AdBase.decode("")));
        // The priority is read with readInt, while the size one line above is read with readLong.
        transfer.setPriority(JsonFields.readInt(jsonObject, TorrentActions.decode("")));

        return transfer;
    }

    /**
     * Satisfies the raw JsonDeserializer, whose method returns Object, by delegating to the typed
     * read.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return read(jsonElement, type, jsonDeserializationContext);
    }
}
