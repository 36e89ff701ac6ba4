/*
 * Converts the metadata TorrentDetails to and from a JSON object. Plain values such as the name,
 * password and verified and secure flags are written as properties and read back through
 * JsonFields. Nested values such as servers, URLs, auth, meta and stats go through the Gson
 * context, so the adapters registered for their types handle them. Each property name is produced
 * at call time by OptionFlagBinder or PlaybackCountdown helpers.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.model.metadata.TorrentDetails;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.metadata.TorrentStats;
import torrent.safe.watch.ui.player.PlaybackCountdown;
import torrent.safe.watch.util.JsonFields;

/** Serializer/deserializer for TorrentDetails. */
public final class TorrentRecordAdapter implements JsonDeserializer, JsonSerializer<TorrentDetails> {

    private static final String idKey = OptionFlagBinder.decode("");
    private static final String flagsKey = PlaybackCountdown.unscramble("");
    private static final String hashKey = OptionFlagBinder.decode("");
    private static final String nameKey = PlaybackCountdown.unscramble("");
    private static final String pathKey = OptionFlagBinder.decode("");
    private static final String sizeKey = PlaybackCountdown.unscramble("");
    private static final String peersKey = OptionFlagBinder.decode("");
    private static final String progressKey = PlaybackCountdown.unscramble("");
    private static final String urlKey = OptionFlagBinder.decode("");

    @Override
    public JsonElement serialize(TorrentDetails src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject root = new JsonObject();

        // Serializing through the context instead of adding raw values lets registered adapters,
        // such as those in AdapterRegistry, shape the nested objects.
        root.add(OptionFlagBinder.decode(""), context.serialize(src.getServers()));
        root.add(PlaybackCountdown.unscramble(""), context.serialize(src.getUrls()));
        root.addProperty(OptionFlagBinder.decode(""), src.getName());
        root.addProperty(PlaybackCountdown.unscramble(""), src.isVerified());
        root.addProperty(OptionFlagBinder.decode(""), src.getPassword());
        root.add(PlaybackCountdown.unscramble(""), context.serialize(src.getAuth()));
        root.add(OptionFlagBinder.decode(""), context.serialize(src.getMeta()));
        // Stats are written with TorrentStats.class as the declared type, so the context uses the
        // TorrentStats adapter whatever the runtime class of the value is.
        root.add(PlaybackCountdown.unscramble(""), context.serialize(src.getStats(), TorrentStats.class));
        root.addProperty(OptionFlagBinder.decode(""), src.isSecure());

        return root;
    }

    @Override
    public TorrentDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // The element must be a JSON object; any other kind makes this cast throw
        // ClassCastException.
        JsonObject root = (JsonObject) json;

        TorrentDetails details = new TorrentDetails();

        // Servers are read as a SelectionItem array, so each element goes through the adapter
        // registered for SelectionItem.
        details.setServers(context.deserialize(root.get(PlaybackCountdown.unscramble("")), SelectionModels.SelectionItem[].class));
        details.setUrls(context.deserialize(root.get(OptionFlagBinder.decode("")), String[].class));
        // Single values are read with JsonFields, which takes the property name as text.
        details.setName(JsonFields.readString(root, PlaybackCountdown.decode("")));
        details.setVerified(JsonFields.readBoolean(root, OptionFlagBinder.xorDecode("")));
        details.setPassword(JsonFields.readString(root, PlaybackCountdown.decode("")));
        details.setAuth(context.deserialize(root.get(OptionFlagBinder.decode("")), KeyValue.class));
        details.setMeta(context.deserialize(root.get(PlaybackCountdown.unscramble("")), TorrentMeta.class));
        // Meta and stats are given their concrete classes, so the context picks their registered
        // adapters.
        details.setStats(context.deserialize(root.get(OptionFlagBinder.decode("")), TorrentStats.class));
        details.setSecure(JsonFields.readBoolean(root, PlaybackCountdown.decode("")));

        return details;
    }
}
