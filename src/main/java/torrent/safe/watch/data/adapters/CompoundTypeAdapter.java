/*
 * Converts a TorrentState to and from a JSON object with six members: two numeric totals written
 * and read directly, and a connection object plus three maps handed to the Gson context. Each
 * nested value goes through whatever adapter that context holds for its type. serialize and
 * deserialize key each field with the same decoder: downloaded, peers and files through TextCodec,
 * and connection, trackers and total through Decoder. deserialize looks members up by name, so
 * changing a key on one side only breaks the round trip.
 */
package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readLongOrNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import torrent.safe.watch.core.Decoder;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.state.FileProgress;
import torrent.safe.watch.data.state.PeerKey;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.storage.text.TextCodec;

public final class CompoundTypeAdapter implements JsonDeserializer<TorrentState>, JsonSerializer<TorrentState> {
    private static final String countKey = TextCodec.decodeText("");
    private static final String nameKey = Decoder.decode("");
    private static final String pathKey = TextCodec.decodeText("");
    private static final String sizeKey = Decoder.decode("");
    private static final String flagKey = TextCodec.decodeText("");
    private static final String tagKey = Decoder.decode("");

    @Override
    public JsonElement serialize(TorrentState overlaySetting, Type temp, JsonSerializationContext formatter) {
        final JsonObject container = new JsonObject();
        container.addProperty(TextCodec.decodeText(""), overlaySetting.getDownloaded());
        // Nested values are serialized through the context rather than by hand. A ConnectionInfo
        // therefore picks up ListEntryTypeAdapter when the same Gson has it registered, and each
        // map writes its values with the adapter for the value type.
        container.add(Decoder.decode(""), formatter.serialize(overlaySetting.getConnection()));
        container.add(TextCodec.decodeText(""), formatter.serialize(overlaySetting.getPeers()));
        container.add(Decoder.decode(""), formatter.serialize(overlaySetting.getTrackers()));
        container.add(TextCodec.decodeText(""), formatter.serialize(overlaySetting.getFiles()));
        // If getTotal returns a boxed null, addProperty stores JsonNull. Gson drops that member on
        // output unless null serialization is turned on.
        container.addProperty(Decoder.decode(""), overlaySetting.getTotal());
        return container;
    }

    @Override
    public TorrentState deserialize(JsonElement incoming, Type altParams, JsonDeserializationContext deserializer) {
        // The cast throws ClassCastException when the element is a JSON array or primitive instead
        // of an object, and nothing checks for that first.
        final JsonObject jsonObject = (JsonObject) incoming;
        final TorrentState props = new TorrentState();
        props.setDownloaded(readLongOrNull(jsonObject, TextCodec.decodeText("")));
        // If the member is absent, get returns null and the context returns null for it, so the
        // connection is left null rather than empty.
        props.setConnection(deserializer.deserialize(jsonObject.get(Decoder.decode("")), ConnectionInfo.class));
        // The anonymous TypeToken subclass captures the full generic type HashMap<String,
        // SwarmStats>. With a raw HashMap.class, erasure would leave Gson without the value type,
        // and the values would not be built as SwarmStats. The two maps below use the same pattern
        // for PeerKey and FileProgress.
        props.setPeers(
            deserializer.deserialize(jsonObject.get(TextCodec.decodeText("")), new TypeToken<HashMap<String, SwarmStats>>() {
            }.getType())
        );
        props.setTrackers(
            deserializer.deserialize(jsonObject.get(Decoder.decode("")), new TypeToken<HashMap<String, PeerKey>>() {
            }.getType())
        );
        props.setFiles(
            deserializer.deserialize(jsonObject.get(TextCodec.decodeText("")), new TypeToken<HashMap<String, FileProgress>>() {
            }.getType())
        );
        props.setTotal(readLongOrNull(jsonObject, Decoder.decode("")));
        return props;
    }
}
