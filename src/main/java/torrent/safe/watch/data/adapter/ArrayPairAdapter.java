/*
 * Converts a FileLists value to and from a JSON object that holds two string arrays, one of files
 * and one of paths. Once registered with Gson for FileLists, deserialize and serialize pass both
 * arrays to the supplied context. The JSON field names are not stored; they are computed by
 * decoding helpers on every call.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.FileLists;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.ui.ItemSelectionPresenter;

public final class ArrayPairAdapter implements JsonDeserializer<FileLists>,
		JsonSerializer<FileLists> {
	private final static String fileKey = ItemSelectionPresenter.decode(
			(Object) "");
	private final static String filenameKey = KeyValue.decode(
			(Object) "");

	@Override
	public FileLists deserialize(JsonElement element, Type typeof, JsonDeserializationContext context) {
		// The cast throws ClassCastException if the element is not a JSON object, for example an
		// array or a primitive.
		JsonObject obj = (JsonObject) element;
		FileLists ret = new FileLists();
		String[] files = context.deserialize(obj.get(ItemSelectionPresenter.decode((Object) "")), String[].class);
		String[] paths = context.deserialize(obj.get(KeyValue.decode((Object) "")), String[].class);

		ret.setFiles(files);
		ret.setPaths(paths);
		return ret;
	}

	@Override
	public JsonElement serialize(FileLists raw, Type type, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.add(ItemSelectionPresenter.decode((Object) ""), context.serialize(raw.getFiles()));
		obj.add(KeyValue.decode((Object) ""), context.serialize(raw.getPaths()));
		return obj;
	}
}
