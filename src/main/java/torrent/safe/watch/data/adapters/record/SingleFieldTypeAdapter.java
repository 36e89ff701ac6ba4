/*
 * Converts an AuthToken2 to and from a Gson JsonObject holding a single token string. serialize
 * writes it with addProperty. deserialize forwards to read, which casts the element to JsonObject
 * and sets the token on a new AuthToken2. RecordAdapterRegistry pairs this adapter with
 * AuthToken2.
 */
package torrent.safe.watch.data.adapters.record;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.JsonFields;

public final class SingleFieldTypeAdapter implements JsonDeserializer, JsonSerializer<AuthToken2> {

    private static final String KEY_TOKEN = TorrentActions.decode("");

    /**
     * Creates a one-property object from the token. The type and context are unused.
     */
    public JsonElement serialize(AuthToken2 authToken, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), authToken.getToken());

        return jsonObject;
    }

    /**
     * An element that is not a JSON object fails at the cast. Otherwise readString looks up the
     * token by key and the new AuthToken2 receives it.
     */
    public AuthToken2 read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        AuthToken2 authToken = new AuthToken2();

        authToken.setToken(JsonFields.readString(jsonObject, ItemSelectionPresenter.unscramble((Object) "")));

        return authToken;
    }

    /**
     * Satisfies the raw JsonDeserializer, whose method returns Object, by delegating to the typed
     * read.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return read(jsonElement, type, jsonDeserializationContext);
    }
}
