/*
 * Converts TransferStats to a flat twelve-member JSON object and back, covering six strings, five
 * longs and one int. Keys alternate between KeyCodec and EngineStrings in the same sequence in
 * both methods, so each getter and setter pair shares one decoder. serialize and deserialize have
 * to be edited together to keep that, and no nested value goes through the context.
 */
package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readInt;
import static torrent.safe.watch.util.JsonFields.readLong;
import static torrent.safe.watch.util.JsonFields.readString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.TransferStats;
import torrent.safe.watch.data.torrent_downloader.core.KeyCodec;
import torrent.safe.watch.engine.base.EngineStrings;

public class TorrentInfoTypeAdapter implements JsonDeserializer<TransferStats>, JsonSerializer<TransferStats> {
    private static final String hashKey = KeyCodec.decode("");
    private static final String progressKey = EngineStrings.decrypt("");
    private static final String sizeKey = KeyCodec.decode("");
    private static final String priorityKey = EngineStrings.decrypt("");
    private static final String pathKey = KeyCodec.decode("");
    private static final String stateKey = EngineStrings.decrypt("");
    private static final String downloadedKey = KeyCodec.decode("");
    private static final String uploadedKey = EngineStrings.decrypt("");
    private static final String addedKey = KeyCodec.decode("");
    private static final String nameKey = EngineStrings.decrypt("");
    private static final String piecesKey = KeyCodec.decode("");
    private static final String ratioKey = EngineStrings.decrypt("");

    @Override
    public JsonElement serialize(TransferStats obs, Type hazard, JsonSerializationContext connector) {
        final JsonObject container = new JsonObject();
        // Identifier, address, region, source, protocol and user agent are written with
        // addProperty(String, String), so any null among them becomes JsonNull in the tree.
        container.addProperty(KeyCodec.decode(""), obs.getIdentifier());
        container.addProperty(EngineStrings.decrypt(""), obs.getElapsed());
        container.addProperty(KeyCodec.decode(""), obs.getAddress());
        container.addProperty(EngineStrings.decrypt(""), obs.getRegion());
        container.addProperty(KeyCodec.decode(""), obs.getSource());
        container.addProperty(EngineStrings.decrypt(""), obs.getProtocol());
        // Downloaded and uploaded counts are written as plain numbers and read back with readLong,
        // so they keep a long's range end to end.
        container.addProperty(KeyCodec.decode(""), obs.getDownloaded());
        container.addProperty(EngineStrings.decrypt(""), obs.getUploaded());
        // startedAt and finishedAt are stored as plain numbers with no unit conversion, so
        // whatever scale the model uses is what lands in the JSON.
        container.addProperty(KeyCodec.decode(""), obs.getStartedAt());
        container.addProperty(EngineStrings.decrypt(""), obs.getUserAgent());
        container.addProperty(KeyCodec.decode(""), obs.getPeerCount());
        container.addProperty(EngineStrings.decrypt(""), obs.getFinishedAt());
        return container;
    }

    @Override
    public TransferStats deserialize(JsonElement source, Type obs, JsonDeserializationContext decoder) {
        // The cast throws ClassCastException when the element is not a JSON object.
        final JsonObject jsonObject = (JsonObject) source;
        final TransferStats trackedResult = new TransferStats();
        // Each field is read with the helper matching its setter: readString for the six text
        // fields, readLong for the five counters and timestamps, and readInt only for the peer
        // count.
        trackedResult.setIdentifier(readString(jsonObject, KeyCodec.decode("")));
        trackedResult.setElapsed(readLong(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setAddress(readString(jsonObject, KeyCodec.decode("")));
        trackedResult.setRegion(readString(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setSource(readString(jsonObject, KeyCodec.decode("")));
        trackedResult.setProtocol(readString(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setDownloaded(readLong(jsonObject, KeyCodec.decode("")));
        trackedResult.setUploaded(readLong(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setStartedAt(readLong(jsonObject, KeyCodec.decode("")));
        trackedResult.setUserAgent(readString(jsonObject, EngineStrings.decrypt("")));
        // Peer count is the only int member. Reading it with readInt matches setPeerCount, while
        // every other numeric member here uses readLong.
        trackedResult.setPeerCount(readInt(jsonObject, KeyCodec.decode("")));
        trackedResult.setFinishedAt(readLong(jsonObject, EngineStrings.decrypt("")));
        return trackedResult;
    }
}
