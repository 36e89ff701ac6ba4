/*
 * Converts a Peer to and from a flat Gson JsonObject with three values: a host, a port and an
 * address. serialize writes each with addProperty. deserialize forwards to read, which casts the
 * element to JsonObject and reads all three back with JsonFields.readString into a new Peer.
 * TorrentTypeAdapter hands its two Peer fields to the Gson context, which reaches this converter
 * when it is registered for Peer.
 */
package torrent.safe.watch.data.adapters.torrent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.Peer;
import torrent.safe.watch.data.torrent_downloader.fetch.ResourceLookup;
import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.util.JsonFields;

public final class PeerTypeAdapter implements JsonDeserializer, JsonSerializer<Peer> {
    private static final String KEY_PORT = ResourceLookup.decode("");
    private static final String KEY_HOST = StringCipher.decode((Object) "");
    private static final String KEY_ADDRESS = ResourceLookup.decode("");

    /**
     * Writes host, port and address as primitive properties of a fresh object. The context is not
     * used because nothing is nested.
     */
    public JsonElement serialize(Peer peer, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(StringCipher.decode((Object) ""), peer.getHost());
        jsonObject.addProperty(ResourceLookup.decode(""), peer.getPort());
        jsonObject.addProperty(StringCipher.decode((Object) ""), peer.getAddress());

        return jsonObject;
    }

    /**
     * The cast throws ClassCastException for an array or primitive element. The port is read with
     * readString like the other two values, so setPort receives whatever that helper returns for
     * the key.
     */
    public Peer read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        Peer peer = new Peer();

        peer.setHost(JsonFields.readString(jsonObject, ResourceLookup.unscramble("")));
        peer.setPort(JsonFields.readString(jsonObject, StringCipher.decode((Object) "")));
        peer.setAddress(JsonFields.readString(jsonObject, ResourceLookup.unscramble("")));

        return peer;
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
