/*
 * Converts a SelectionItem to and from a JSON object with a label property and a value property.
 * Unlike the other adapters here, deserialize does the reading itself and accepts input that is
 * not an object. readNamedValue wraps deserialize with a cast to give a typed result.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.SelectionModels.SelectionItem;
import torrent.safe.watch.startup.AdPresenter;
import torrent.safe.watch.binding.TrackerListBinder;
import torrent.safe.watch.util.JsonFields;

public final class NamedValueAdapter implements JsonDeserializer, JsonSerializer<SelectionItem> {

    private static final String labelKey = AdPresenter.decodeText("");
    private static final String valueKey = TrackerListBinder.decode("");

    @Override
    public JsonElement serialize(SelectionItem src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // addProperty writes JsonNull for a null label or value, so both names are always present.
        jsonObject.addProperty(AdPresenter.decodeText(""), src.getLabel());
        jsonObject.addProperty(TrackerListBinder.decode(""), src.getValue());
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The item is created before the type check, so a JsonArray, primitive, JsonNull or null
        // input returns an empty SelectionItem instead of throwing.
        SelectionItem result = new SelectionItem();
        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;
            result.setLabel(JsonFields.readString(jsonObject, AdPresenter.decodeText("")));
            // The value name comes from TrackerListBinder.xorDecode here, while serialize uses
            // TrackerListBinder.decode.
            result.setValue(JsonFields.readString(jsonObject, TrackerListBinder.xorDecode("")));
        }
        return result;
    }

    public SelectionItem readNamedValue(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The cast cannot fail, because deserialize always returns the SelectionItem it created.
        return (SelectionItem) deserialize(json, typeOfT, context);
    }
}
