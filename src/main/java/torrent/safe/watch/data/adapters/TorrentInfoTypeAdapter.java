package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readIntOrNull;
import static torrent.safe.watch.util.JsonFields.readLongOrNull;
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
        container.addProperty(KeyCodec.decode(""), obs.getHash());
        container.addProperty(EngineStrings.decrypt(""), obs.getProgress());
        container.addProperty(KeyCodec.decode(""), obs.getSize());
        container.addProperty(EngineStrings.decrypt(""), obs.getPriority());
        container.addProperty(KeyCodec.decode(""), obs.getPath());
        container.addProperty(EngineStrings.decrypt(""), obs.getState());
        container.addProperty(KeyCodec.decode(""), obs.getDownloaded());
        container.addProperty(EngineStrings.decrypt(""), obs.getUploaded());
        container.addProperty(KeyCodec.decode(""), obs.getAdded());
        container.addProperty(EngineStrings.decrypt(""), obs.getName());
        container.addProperty(KeyCodec.decode(""), obs.getPieces());
        container.addProperty(EngineStrings.decrypt(""), obs.getRatio());
        return container;
    }

    @Override
    public TransferStats deserialize(JsonElement source, Type obs, JsonDeserializationContext decoder) {
        final JsonObject jsonObject = (JsonObject) source;
        final TransferStats trackedResult = new TransferStats();
        trackedResult.setHash(readString(jsonObject, KeyCodec.decode("")));
        trackedResult.setProgress(readLongOrNull(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setSize(readString(jsonObject, KeyCodec.decode("")));
        trackedResult.setPriority(readString(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setPath(readString(jsonObject, KeyCodec.decode("")));
        trackedResult.setState(readString(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setDownloaded(readLongOrNull(jsonObject, KeyCodec.decode("")));
        trackedResult.setUploaded(readLongOrNull(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setAdded(readLongOrNull(jsonObject, KeyCodec.decode("")));
        trackedResult.setName(readString(jsonObject, EngineStrings.decrypt("")));
        trackedResult.setPieces(readIntOrNull(jsonObject, KeyCodec.decode("")));
        trackedResult.setRatio(readLongOrNull(jsonObject, EngineStrings.decrypt("")));
        return trackedResult;
    }
}
