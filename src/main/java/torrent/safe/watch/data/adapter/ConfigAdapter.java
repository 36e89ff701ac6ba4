/*
 * Maps ContentInfo to and from a flat JSON object of four string fields and one published flag.
 * Reading goes through the JsonFields helpers and writing through addProperty. Every field name is
 * produced by a decoding helper at call time, so a value written here reads back only while the
 * read and write helpers yield matching names.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.data.model.ContentInfo;
import torrent.safe.watch.util.JsonFields;
import torrent.safe.watch.event.StringCipher;

public final class ConfigAdapter implements JsonDeserializer<ContentInfo>,
		JsonSerializer<ContentInfo> {
	private final static String title = PageCountBinder.decodeString((Object) "");
	private final static String summary = StringCipher.decode(
			"");
	private final static String description = PageCountBinder.decodeString(
			(Object) "");
	private final static String published = StringCipher.decode(
			"");
	private final static String category = PageCountBinder.decodeString((Object) "");

	@Override
	public ContentInfo deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		// Throws ClassCastException when the element is not a JSON object.
		JsonObject obj = (JsonObject) element;
		ContentInfo ret = new ContentInfo();
		ret.setDescription(JsonFields.readString(obj, PageCountBinder.xorDecode((Object) "")));
		ret.setCategory(JsonFields.readString(obj, StringCipher.decode("")));
		ret.setSummary(JsonFields.readString(obj, PageCountBinder.xorDecode((Object) "")));
		// The published flag is the only value read as a boolean; the other four are read as
		// strings.
		ret.setPublished(JsonFields.readBoolean(obj, StringCipher.decode("")));
		ret.setTitle(JsonFields.readString(obj, PageCountBinder.xorDecode((Object) "")));
		return ret;
	}

	@Override
	public JsonElement serialize(ContentInfo src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty(StringCipher.decode(""), src.getDescription());
		obj.addProperty(PageCountBinder.decodeString((Object) ""), src.getCategory());
		obj.addProperty(StringCipher.decode(""), src.getSummary());
		// The overload of addProperty is chosen by the return type of getPublished, and that
		// overload sets the JSON type written for this field.
		obj.addProperty(PageCountBinder.decodeString((Object) ""), src.getPublished());
		obj.addProperty(StringCipher.decode(""), src.getTitle());
		return obj;
	}
}
