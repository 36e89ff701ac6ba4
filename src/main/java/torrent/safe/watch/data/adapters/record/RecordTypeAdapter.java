/*
 * Converts a MetaData to and from a Gson JsonObject with five values. The author and the title are
 * written as plain properties. An attribute map of strings and two string arrays, the tags and the
 * links, are nested and go through the Gson context. deserialize forwards to read, which casts the
 * element to JsonObject and rebuilds a new MetaData from the five values, looking up each by key.
 */
package torrent.safe.watch.data.adapters.record;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.data.model.MetaData;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.util.JsonFields;

public class RecordTypeAdapter implements JsonDeserializer, JsonSerializer<MetaData> {

    private static final String KEY_TAGS = ConnectionInfo.decode((Object) "");
    private static final String KEY_AUTHOR = BooleanFlagBinder.decode("");
    private static final String KEY_TITLE = ConnectionInfo.decode((Object) "");
    private static final String KEY_ATTRIBUTES = BooleanFlagBinder.decode("");
    private static final String KEY_LINKS = ConnectionInfo.decode((Object) "");

    /**
     * The author and title go in as primitive properties. The remaining three values need the
     * context because they are a map and arrays, which addProperty cannot store.
     */
    public JsonElement serialize(MetaData metaData, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(BooleanFlagBinder.decode(""), metaData.getAuthor());
        jsonObject.addProperty(ConnectionInfo.decode((Object) ""), metaData.getTitle());
        // The context turns the attribute map into a nested JSON object. Each tag and link array
        // becomes a JSON array.
        jsonObject.add(BooleanFlagBinder.decode(""), jsonSerializationContext.serialize(metaData.getAttributes()));
        jsonObject.add(ConnectionInfo.decode((Object) ""), jsonSerializationContext.serialize(metaData.getTags()));
        jsonObject.add(BooleanFlagBinder.decode(""), jsonSerializationContext.serialize(metaData.getLinks()));

        return jsonObject;
    }

    /**
     * A non-object element fails at the cast. The two string values are read with
     * JsonFields.readString. The three nested values are rebuilt by the context from whatever
     * JsonObject.get returns, which is null for an absent key.
     */
    public MetaData read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        MetaData metaData = new MetaData();

        metaData.setAuthor(JsonFields.readString(jsonObject, BooleanFlagBinder.xorDecode("")));
        metaData.setTitle(JsonFields.readString(jsonObject, ConnectionInfo.decode((Object) "")));
        // The anonymous TypeToken keeps HashMap<String, String> past erasure, so the context
        // returns a HashMap with string values that matches the cast.
        metaData.setAttributes((HashMap<String, String>) jsonDeserializationContext.deserialize(jsonObject.get(BooleanFlagBinder.decode("")), new TypeToken<HashMap<String, String>>() {
        }
                .getType()));
        // Passing String[].class makes the context build a Java string array from the JSON array,
        // and the same is done for links on the next line.
        metaData.setTags((String[]) jsonDeserializationContext.deserialize(jsonObject.get(ConnectionInfo.decode((Object) "")), String[].class));
        metaData.setLinks((String[]) jsonDeserializationContext.deserialize(jsonObject.get(BooleanFlagBinder.decode("")), String[].class));

        return metaData;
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
