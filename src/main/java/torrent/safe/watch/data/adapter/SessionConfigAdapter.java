/*
 * Converts StringTags to and from JSON. The label goes in as a string property, and the trackers
 * array goes under the second key through the Gson context. readConfig, reached via deserialize,
 * reads both back with the same keys, which are decoded once at class load.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.util.JsonFields;

public class SessionConfigAdapter
implements JsonDeserializer,
JsonSerializer<StringTags> {
    private static final String KEY_LABEL = PeerInfo.reverseMask((Object) "");
    private static final String KEY_VALUE = LifecycleBinder.unscramble("");

    @Override
    public JsonElement serialize(StringTags stringTags, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_LABEL, stringTags.getLabel());
        // The array is stored under KEY_VALUE although the getter is getTrackers; readConfig reads
        // it back from that same key.
        json.add(KEY_VALUE, context.serialize(stringTags.getTrackers()));
        return json;
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return readConfig(element, type, context);
    }

    public StringTags readConfig(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject json = (JsonObject) element;
        StringTags stringTags = new StringTags();
        stringTags.setLabel(JsonFields.readString(json, KEY_LABEL));
        // If the key is missing, trackers becomes null, because Gson's context returns null for a
        // null element.
        stringTags.setTrackers((String[]) context.deserialize(json.get(KEY_VALUE), String[].class));
        return stringTags;
    }
}
