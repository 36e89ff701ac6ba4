/*
 * Converts a ConnectionInfo holding a host string and an array of endpoint strings into a
 * two-member JSON object and back. The host key comes from KeyCodec and the endpoints key from
 * StringTable, the same way in both methods.
 */
package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.torrent_downloader.core.KeyCodec;
import torrent.safe.watch.data.torrent_downloader.core.StringTable;

public final class ListEntryTypeAdapter implements JsonDeserializer<ConnectionInfo>, JsonSerializer<ConnectionInfo> {
    private static final String valueKey = KeyCodec.decode("");
    private static final String itemsKey = StringTable.decodeString("");

    @Override
    public JsonElement serialize(ConnectionInfo homeInfoList, Type hazard, JsonSerializationContext connector) {
        final JsonObject container = new JsonObject();
        container.addProperty(KeyCodec.decode(""), homeInfoList.getHost());
        // The endpoints array goes through the context so Gson writes it as a JSON array of
        // strings. A null array comes back from the context as JsonNull.
        container.add(StringTable.decodeString(""), connector.serialize(homeInfoList.getEndpoints()));
        return container;
    }

    @Override
    public ConnectionInfo deserialize(JsonElement source, Type obs, JsonDeserializationContext decoder) {
        final JsonObject jsonObject = (JsonObject) source;
        final ConnectionInfo info = new ConnectionInfo();
        info.setHost(readString(jsonObject, KeyCodec.decode("")));
        // Reading asks for String[].class so the JSON array comes back as a typed array. A missing
        // member yields null from get, and the endpoints then stay null.
        info.setEndpoints(
            decoder.deserialize(jsonObject.get(StringTable.decodeString("")), String[].class)
        );
        return info;
    }
}
