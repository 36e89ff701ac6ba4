/*
 * Converts Settings to and from a JSON object with an enabled flag and two string arrays, trackers
 * and urls. Reading uses JsonFields for the flag and the context for both arrays. Writing mirrors
 * this with addProperty and context.serialize. Each field name comes from a MessageText or
 * ModelText decoding helper that runs on every call.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.data.model.Settings;
import torrent.safe.watch.data.model.common.ModelText;
import torrent.safe.watch.util.JsonFields;

public class StringListsAdapter implements JsonDeserializer<Settings>,
		JsonSerializer<Settings> {
	private static final String enabledKey = MessageText.decodeString(
			"");
	private static final String trackersKey = ModelText.decode(
			(Object) "");
	private static final String urlsKey = MessageText.decodeString(
			"");

	@Override
	public Settings deserialize(JsonElement json, Type rawType, JsonDeserializationContext context) {
		// A non-object element makes this cast throw ClassCastException.
		JsonObject obj = (JsonObject) json;
		Settings ret = new Settings();
		ret.setEnabled(JsonFields.readBoolean(obj, MessageText.decodeString("")));
		// Both arrays are deserialized as String[], so each element of the JSON array must be
		// convertible to a String.
		ret.setTrackers(context.deserialize(obj.get(ModelText.decode((Object) "")), String[].class));
		ret.setUrls(context.deserialize(obj.get(MessageText.decodeString("")), String[].class));
		return ret;
	}

	@Override
	public JsonElement serialize(Settings src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty(ModelText.decode((Object) ""), src.getEnabled());
		obj.add(MessageText.decodeString(""), context.serialize(src.getTrackers()));
		obj.add(ModelText.decode((Object) ""), context.serialize(src.getUrls()));
		return obj;
	}
}
