/*
 * Maps a KeyValue to a JSON object with two string properties and back again. serialize writes
 * getValue and then getKey. readKeyValue, called from deserialize, creates a new KeyValue and sets
 * value and key from JsonFields.readString. The first name comes from DownloadStateUpdater
 * (decodeString when writing, decode when reading) and the second from
 * ItemSelectionPresenter.unscramble.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.JsonFields;

public final class KeyValueAdapter implements JsonDeserializer, JsonSerializer<KeyValue> {

    private static final String keyFirst = DownloadStateUpdater.decodeString("");
    private static final String keySecond = ItemSelectionPresenter.unscramble((Object) "");

    @Override
    public JsonElement serialize(KeyValue src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DownloadStateUpdater.decodeString(""), src.getValue());
        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), src.getKey());
        // A null value or key is stored as JsonNull by addProperty, so both names always appear.
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return readKeyValue(json, typeOfT, context);
    }

    public KeyValue readKeyValue(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Casting throws ClassCastException for anything but a JsonObject, so arrays and JsonNull
        // are not accepted here.
        JsonObject jsonObject = (JsonObject) json;
        KeyValue keyValue = new KeyValue();
        keyValue.setValue(JsonFields.readString(jsonObject, DownloadStateUpdater.decode("")));
        keyValue.setKey(JsonFields.readString(jsonObject, ItemSelectionPresenter.unscramble((Object) "")));
        return keyValue;
    }
}
