/*
 * Converts TorrentStats to and from a JSON object carrying the multiFile, uploaded, pieceLength,
 * downloaded and pieces values. serialize writes the five getters as primitive properties.
 * readStats, reached through deserialize, reads them back into a new TorrentStats with JsonFields
 * readBoolean, readLong and readInt. Names come from NetworkUtils.decodeString,
 * NetworkUtils.decode and SourceStorageCleaner.xorDecode, called at each use.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.metadata.TorrentStats;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.storage.SourceStorageCleaner;
import torrent.safe.watch.util.JsonFields;

public final class StatsAdapter implements JsonDeserializer, JsonSerializer<TorrentStats> {

    private static final String pieceLengthKey = NetworkUtils.decodeString("");
    private static final String uploadedKey = SourceStorageCleaner.xorDecode("");
    private static final String multiFileKey = NetworkUtils.decodeString("");
    private static final String downloadedKey = SourceStorageCleaner.xorDecode("");
    private static final String piecesKey = NetworkUtils.decodeString("");

    @Override
    public JsonElement serialize(TorrentStats src, Type typeOfSrc, JsonSerializationContext context) {
        // Each getter result goes through an addProperty overload, which stores the value as a
        // JsonPrimitive, or JsonNull for null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(NetworkUtils.decodeString(""), src.isMultiFile());
        jsonObject.addProperty(SourceStorageCleaner.xorDecode(""), src.getUploaded());
        jsonObject.addProperty(NetworkUtils.decodeString(""), src.getPieceLength());
        jsonObject.addProperty(SourceStorageCleaner.xorDecode(""), src.getDownloaded());
        jsonObject.addProperty(NetworkUtils.decodeString(""), src.getPieces());
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Delegates unchanged to readStats, which reads only json.
        return readStats(json, typeOfT, context);
    }

    public TorrentStats readStats(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Anything but a JsonObject makes this cast throw ClassCastException.
        JsonObject jsonObject = (JsonObject) json;
        TorrentStats torrentInfo = new TorrentStats();
        // The multiFile flag is the only boolean read.
        torrentInfo.setMultiFile(JsonFields.readBoolean(jsonObject, SourceStorageCleaner.xorDecode("")));
        // pieceLength, uploaded and downloaded all go through readLong, so their setters must
        // accept long values.
        torrentInfo.setPieceLength(JsonFields.readLong(jsonObject, NetworkUtils.decode("")));
        torrentInfo.setUploaded(JsonFields.readLong(jsonObject, SourceStorageCleaner.xorDecode("")));
        torrentInfo.setDownloaded(JsonFields.readLong(jsonObject, NetworkUtils.decode("")));
        // pieces is the only value read with readInt, so setPieces receives an int-width value.
        torrentInfo.setPieces(JsonFields.readInt(jsonObject, SourceStorageCleaner.xorDecode("")));
        return torrentInfo;
    }
}
