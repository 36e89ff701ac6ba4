/*
 * Maps PeerInfo to a flat JSON object of address, last-seen time, port and client name, and back
 * again. The keys are decoded once at class load. serialize writes every field, and readItem,
 * reached through deserialize, reads the same keys with the JsonFields helper that matches each
 * field's type.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.storage.StorageCleaner;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.util.JsonFields;

public class ItemAdapter
implements JsonDeserializer,
JsonSerializer<PeerInfo> {
    /**
     * Keys come from two decoders in alternation. serialize and readItem must use the same
     * constant for each field, or data written under one key is read from another.
     */
    private static final String KEY_ADDRESS = StateStore.unscramble("");
    private static final String KEY_LAST_SEEN = StorageCleaner.xorDecode("");
    private static final String KEY_PORT = StateStore.unscramble("");
    private static final String KEY_CLIENT_NAME = StorageCleaner.xorDecode("");

    @Override
    public JsonElement serialize(PeerInfo peerInfo, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_ADDRESS, peerInfo.getAddress());
        // The numeric getters are boxed so they fit addProperty's Number overload.
        json.addProperty(KEY_LAST_SEEN, Long.valueOf(peerInfo.getLastSeen()));
        json.addProperty(KEY_PORT, Integer.valueOf(peerInfo.getPort()));
        json.addProperty(KEY_CLIENT_NAME, peerInfo.getClientName());
        return json;
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return readItem(element, type, context);
    }

    public PeerInfo readItem(JsonElement element, Type type, JsonDeserializationContext context) {
        // Throws ClassCastException when the element is not a JSON object.
        JsonObject json = (JsonObject) element;
        PeerInfo peerInfo = new PeerInfo();
        peerInfo.setAddress(JsonFields.readString(json, KEY_ADDRESS));
        // Last-seen is read as a long and port as an int, matching the boxing used when writing.
        peerInfo.setLastSeen(JsonFields.readLong(json, KEY_LAST_SEEN));
        peerInfo.setPort(JsonFields.readInt(json, KEY_PORT));
        peerInfo.setClientName(JsonFields.readString(json, KEY_CLIENT_NAME));
        return peerInfo;
    }
}
