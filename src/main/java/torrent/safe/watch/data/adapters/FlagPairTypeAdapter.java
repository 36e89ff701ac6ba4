/*
 * Maps a PeerKey to a flat JSON object holding two booleans and two strings, and back, reading
 * each member with the shared JsonFields helpers. Each field's key comes from the same lookup in
 * both directions. The snubbed flag and peer id use FieldNameLookup, and the address and choked
 * flag use MessageText. Changing one side alone would stop values from surviving a round trip.
 */
package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readBool;
import static torrent.safe.watch.util.JsonFields.readString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.state.PeerKey;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.text.MessageText;

public final class FlagPairTypeAdapter implements JsonDeserializer<PeerKey>, JsonSerializer<PeerKey> {
    private static final String enabledKey = FieldNameLookup.lookup((Object) "");
    private static final String labelKey = MessageText.decode("");
    private static final String valueKey = FieldNameLookup.lookup((Object) "");
    private static final String flagKey = MessageText.decode("");

    @Override
    public JsonElement serialize(PeerKey flagContainer, Type obs, JsonSerializationContext formatter) {
        final JsonObject container = new JsonObject();
        container.addProperty(FieldNameLookup.lookup((Object) ""), flagContainer.isSnubbed());
        // The address and peer id go in with addProperty(String, String), so a null string becomes
        // JsonNull in the tree.
        container.addProperty(MessageText.decode(""), flagContainer.getAddress());
        container.addProperty(FieldNameLookup.lookup((Object) ""), flagContainer.getPeerId());
        container.addProperty(MessageText.decode(""), flagContainer.isChoked());
        return container;
    }

    @Override
    public PeerKey deserialize(JsonElement hazard, Type obs, JsonDeserializationContext decoder) {
        // Only a JSON object is accepted, and any other element kind fails the cast with
        // ClassCastException. The context goes unused because all four members are booleans or
        // strings.
        final JsonObject jsonObject = (JsonObject) hazard;
        final PeerKey flagsPair = new PeerKey();
        flagsPair.setSnubbed(readBool(jsonObject, FieldNameLookup.lookup((Object) "")));
        flagsPair.setAddress(readString(jsonObject, MessageText.decode("")));
        flagsPair.setPeerId(readString(jsonObject, FieldNameLookup.lookup((Object) "")));
        flagsPair.setChoked(readBool(jsonObject, MessageText.decode("")));
        return flagsPair;
    }
}
