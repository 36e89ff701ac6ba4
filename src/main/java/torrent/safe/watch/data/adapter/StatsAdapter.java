/*
 * Serialises TransferStats2 as a flat object of four long values (start, completed, total and end)
 * and four strings (label, hash, name and path). readStats, reached through deserialize, reads the
 * same eight keys. The keys come from two decoders in alternation and are fixed when the class
 * loads, so writing and reading use identical member names.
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
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.model.TransferStats2;
import torrent.safe.watch.util.JsonFields;

public class StatsAdapter
implements JsonDeserializer,
JsonSerializer<TransferStats2> {
    /**
     * Each constant is shared by serialize and readStats, so changing one alters both the member
     * name that is written and the one that is accepted.
     */
    private static final String KEY_START = StringTags.decode((Object) "");
    private static final String KEY_COMPLETED = StateStore.unscramble("");
    private static final String KEY_TOTAL = StringTags.decode((Object) "");
    private static final String KEY_END = StateStore.unscramble("");
    private static final String KEY_LABEL = StringTags.decode((Object) "");
    private static final String KEY_HASH = StateStore.unscramble("");
    private static final String KEY_NAME = StringTags.decode((Object) "");
    private static final String KEY_PATH = StateStore.unscramble("");

    @Override
    public JsonElement serialize(TransferStats2 transferStats, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        // The longs are boxed for addProperty's Number overload. The strings are added as they
        // are, and Gson stores a null string as JsonNull.
        json.addProperty(KEY_START, Long.valueOf(transferStats.getStart()));
        json.addProperty(KEY_COMPLETED, Long.valueOf(transferStats.getCompleted()));
        json.addProperty(KEY_TOTAL, Long.valueOf(transferStats.getTotal()));
        json.addProperty(KEY_END, Long.valueOf(transferStats.getEnd()));
        json.addProperty(KEY_LABEL, transferStats.getLabel());
        json.addProperty(KEY_HASH, transferStats.getHash());
        json.addProperty(KEY_NAME, transferStats.getName());
        json.addProperty(KEY_PATH, transferStats.getPath());
        return json;
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return readStats(element, type, context);
    }

    public TransferStats2 readStats(JsonElement element, Type type, JsonDeserializationContext context) {
        // Input that is not a JSON object fails here with ClassCastException.
        JsonObject json = (JsonObject) element;
        TransferStats2 transferStats = new TransferStats2();
        // The long fields pass 0L as an explicit default to the three-argument readLong, while the
        // strings use the two-argument readString; the other adapters call the two-argument
        // readLong.
        transferStats.setStart(JsonFields.readLong(json, KEY_START, 0L));
        transferStats.setCompleted(JsonFields.readLong(json, KEY_COMPLETED, 0L));
        transferStats.setTotal(JsonFields.readLong(json, KEY_TOTAL, 0L));
        transferStats.setEnd(JsonFields.readLong(json, KEY_END, 0L));
        transferStats.setLabel(JsonFields.readString(json, KEY_LABEL));
        transferStats.setHash(JsonFields.readString(json, KEY_HASH));
        transferStats.setName(JsonFields.readString(json, KEY_NAME));
        transferStats.setPath(JsonFields.readString(json, KEY_PATH));
        return transferStats;
    }
}
