/*
 * Turns a SeedFlag into a JSON object with a single boolean property and reads that property back
 * into a new SeedFlag. The property name for writing comes from AdRequestManager.unscramble, and
 * the one for reading comes from MessageText.getText.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.util.JsonFields;

public class FlagAdapter implements JsonDeserializer, JsonSerializer<SeedFlag> {

    private static final String seedKey = AdRequestManager.unscramble("");

    @Override
    public SeedFlag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Deserializing is handed to readFlag, which can also be called directly with a JSON
        // element.
        return readFlag(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(SeedFlag src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject root = new JsonObject();

        // Only the seeding state is written; the object has no other properties.
        root.addProperty(AdRequestManager.unscramble(""), src.isSeeding());

        return root;
    }

    public SeedFlag readFlag(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // A JSON element that is not an object makes this cast throw ClassCastException.
        JsonObject root = (JsonObject) json;
        SeedFlag flag = new SeedFlag();
        flag.setSeeding(JsonFields.readBoolean(root, MessageText.getText("")));

        return flag;
    }
}
