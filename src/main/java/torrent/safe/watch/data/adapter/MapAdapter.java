/*
 * Converts ExtraHeaders to and from a JSON object that carries a URL string and a map of header
 * names to values. Deserializing reads the URL through JsonFields and gives the map field to the
 * context as a HashMap<String, String>. Serializing writes both back the same way. Field names are
 * decoded again on each call.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.util.JsonFields;
import torrent.safe.watch.storage.StorageCleaner;

public class MapAdapter implements JsonDeserializer<ExtraHeaders>,
		JsonSerializer<ExtraHeaders> {
	private final static String urlKey = StorageCleaner.decodeString(
			"");
	private final static String headersKey = TorrentActions.decodeString(
			"");

	@Override
	public ExtraHeaders deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonObject obj = (JsonObject) element;
		ExtraHeaders ret = new ExtraHeaders();
		ret.setUrl(JsonFields.readString(obj, StorageCleaner.decodeString("")));
		// The anonymous TypeToken subclass keeps the generic type arguments, which HashMap.class
		// would lose to erasure, so keys and values are deserialized as strings.
		ret.setHeaders(context.deserialize(obj.get(TorrentActions.decodeString("")),
				new TypeToken<HashMap<String, String>>() {
				}.getType()));
		return ret;
	}

	@Override
	public JsonElement serialize(ExtraHeaders src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty(StorageCleaner.decodeString(""), src.getUrl());
		obj.add(TorrentActions.decodeString(""), context.serialize(src.getHeaders()));
		return obj;
	}
}
