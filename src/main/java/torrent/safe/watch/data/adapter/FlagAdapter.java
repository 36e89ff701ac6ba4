/*
 * Converts StatusInfo to and from a two-member JSON object: a connected boolean and a message
 * string. The keys are decoded once when the class loads. Gson calls serialize on output, and on
 * input calls deserialize, which forwards to readFlag.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.StatusInfo;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.util.JsonFields;

public class FlagAdapter
implements JsonDeserializer,
JsonSerializer<StatusInfo> {
    /**
     * Being static finals, both keys are decoded once at class initialisation, and the same keys
     * serve both writing and reading.
     */
    private static final String KEY_CONNECTED = DownloadStateUpdater.decodeString("");
    private static final String KEY_MESSAGE = AuthToken2.decode((Object) "");

    @Override
    public JsonElement serialize(StatusInfo statusInfo, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_CONNECTED, Boolean.valueOf(statusInfo.getConnected()));
        json.addProperty(KEY_MESSAGE, statusInfo.getMessage());
        return json;
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return readFlag(element, type, context);
    }

    public StatusInfo readFlag(JsonElement element, Type type, JsonDeserializationContext context) {
        // Input that is not a JSON object, such as an array or JsonNull, fails here with
        // ClassCastException.
        JsonObject json = (JsonObject) element;
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setConnected(JsonFields.readBoolean(json, KEY_CONNECTED));
        statusInfo.setMessage(JsonFields.readString(json, KEY_MESSAGE));
        return statusInfo;
    }
}
