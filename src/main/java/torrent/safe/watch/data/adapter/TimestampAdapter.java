package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.Timestamp;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.util.JsonFieldReader;
import torrent.safe.watch.util.text.TextCodec;

public class TimestampAdapter implements JsonDeserializer<Timestamp>,
		JsonSerializer<Timestamp> {
	private final static String timeKey = TorrentRecord.decodeString(
			"");
	private final static String durationKey = TextCodec.decodeString(
			"");
	private final static String unitKey = TorrentRecord.decodeString(
			"");

	@Override
	public Timestamp deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonObject obj = (JsonObject) element;
		Timestamp ret = new Timestamp();
		ret.setUnit(JsonFieldReader.readLong(obj, TorrentRecord.decodeString("")));
		ret.setDuration(JsonFieldReader.readLong(obj, TextCodec.decodeString("")));
		ret.setTime(JsonFieldReader.readLong(obj, TorrentRecord.decodeString("")));
		return ret;
	}

	@Override
	public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty(TextCodec.decodeString(""), src.getTime());
		obj.addProperty(TorrentRecord.decodeString(""), src.getDuration());
		obj.addProperty(TextCodec.decodeString(""), src.getUnit());
		return obj;
	}
}
