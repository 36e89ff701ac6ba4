/*
 * Converts Stats to and from a JSON object of three long fields: time, duration and unit.
 * Deserializing reads each field with JsonFields.readLong, and serializing writes each one as a
 * number with addProperty. Key names come from TorrentRecord and TextCodec decoding helpers that
 * run on every conversion, so both directions depend on those helpers returning the same names.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.Stats;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.util.JsonFields;
import torrent.safe.watch.storage.text.TextCodec;

public class TimestampAdapter implements JsonDeserializer<Stats>,
		JsonSerializer<Stats> {
	private final static String timeKey = TorrentRecord.decodeString(
			"");
	private final static String durationKey = TextCodec.decodeString(
			"");
	private final static String unitKey = TorrentRecord.decodeString(
			"");

	@Override
	public Stats deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		// Throws ClassCastException when the element is not a JSON object.
		JsonObject obj = (JsonObject) element;
		Stats ret = new Stats();
		ret.setUnit(JsonFields.readLong(obj, TorrentRecord.reverseMask("")));
		ret.setDuration(JsonFields.readLong(obj, TextCodec.decodeString("")));
		ret.setTime(JsonFields.readLong(obj, TorrentRecord.reverseMask("")));
		return ret;
	}

	@Override
	public JsonElement serialize(Stats src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		// Fields are written in the order time, duration, unit, the reverse of the read order;
		// this is harmless because fields are read by name.
		obj.addProperty(TextCodec.decodeString(""), src.getTime());
		obj.addProperty(TorrentRecord.decodeString(""), src.getDuration());
		obj.addProperty(TextCodec.decodeString(""), src.getUnit());
		return obj;
	}
}
