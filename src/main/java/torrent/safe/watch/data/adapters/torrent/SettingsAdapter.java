/*
 * Converts TrackerInfo to and from a flat JSON object with five members: url and host as strings,
 * port as an int, and secure and active as booleans. Unlike the page adapters, it has no base
 * class and builds its TrackerInfo directly. It is final, so the mapping cannot be extended by
 * subclassing. Key names are produced by ItemSelectionPresenter and ModelKeys helper calls at each
 * use.
 */
package torrent.safe.watch.data.adapters.torrent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.ModelKeys;
import torrent.safe.watch.data.model.TrackerInfo;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.JsonFields;

public final class SettingsAdapter implements JsonDeserializer<TrackerInfo>, JsonSerializer<TrackerInfo> {
    private static final String keyOne = ItemSelectionPresenter.decode((Object) "");
    private static final String keyTwo = ModelKeys.decode((Object) "");
    private static final String keyThree = ItemSelectionPresenter.decode((Object) "");
    private static final String keyFour = ModelKeys.decode((Object) "");
    private static final String keyFive = ItemSelectionPresenter.decode((Object) "");

    @Override
    public TrackerInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-object element makes this cast throw ClassCastException.
        JsonObject object = (JsonObject) json;
        TrackerInfo result = new TrackerInfo();
        result.setUrl(JsonFields.readString(object, ModelKeys.decode((Object) "")));
        result.setHost(JsonFields.readString(object, ItemSelectionPresenter.unscramble((Object) "")));
        // Port is read as an int, and what happens when the member is missing or not numeric is
        // left to JsonFields.readInt.
        result.setPort(JsonFields.readInt(object, ModelKeys.decode((Object) "")));
        result.setSecure(JsonFields.readBoolean(object, ItemSelectionPresenter.unscramble((Object) "")));
        result.setActive(JsonFields.readBoolean(object, ModelKeys.decode((Object) "")));
        return result;
    }

    @Override
    public JsonElement serialize(TrackerInfo tracker, Type typeOfSrc, JsonSerializationContext context) {
        // Builds a new object on each call; a null url or host becomes a JSON null member through
        // Gson's addProperty.
        JsonObject object = new JsonObject();
        object.addProperty(ItemSelectionPresenter.decode((Object) ""), tracker.getUrl());
        object.addProperty(ModelKeys.decode((Object) ""), tracker.getHost());
        object.addProperty(ItemSelectionPresenter.decode((Object) ""), Integer.valueOf(tracker.getPort()));
        object.addProperty(ModelKeys.decode((Object) ""), Boolean.valueOf(tracker.getSecure()));
        object.addProperty(ItemSelectionPresenter.decode((Object) ""), Boolean.valueOf(tracker.getActive()));
        return object;
    }
}
