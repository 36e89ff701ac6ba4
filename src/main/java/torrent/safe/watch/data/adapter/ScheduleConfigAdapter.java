/*
 * Converts ScheduleConfig to and from a flat JSON object of five values: the paused and enabled
 * flags, the last run time, the interval in milliseconds and the retry count. Field names come
 * from the decode helpers of ServiceKeys and TorrentInfo, called in each method. Reading goes
 * through JsonFields and writing through addProperty, both in the same field order.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.data.model.ScheduleConfig;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.util.JsonFields;

public class ScheduleConfigAdapter implements JsonDeserializer<ScheduleConfig>, JsonSerializer<ScheduleConfig> {
	private final static String paused = ServiceKeys.decode(
			(Object) "");
	private final static String enabled = TorrentInfo.decodeString(
			"");
	private final static String lastRun = ServiceKeys.decode(
			(Object) "");
	private final static String interval = TorrentInfo.decodeString(
			"");
	private final static String retryCount = ServiceKeys.decode(
			(Object) "");

	@Override
	public ScheduleConfig deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		// Only a JSON object is accepted; the cast throws ClassCastException for an array or a
		// primitive.
		JsonObject obj = (JsonObject) element;
		ScheduleConfig ret = new ScheduleConfig();
		ret.setPaused(JsonFields.readBoolean(obj, TorrentInfo.decode("")));
		ret.setEnabled(JsonFields.readBoolean(obj, ServiceKeys.decode((Object) "")));
		ret.setLastRun(JsonFields.readLong(obj, TorrentInfo.decode("")));
		ret.setIntervalMillis(JsonFields.readLong(obj, ServiceKeys.decode((Object) "")));
		ret.setRetryCount(JsonFields.readInt(obj, TorrentInfo.decode("")));
		return ret;
	}

	@Override
	public JsonElement serialize(ScheduleConfig src, Type type, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		// Each addProperty replaces any value already stored under the same name.
		obj.addProperty(ServiceKeys.decode((Object) ""), src.getPaused());
		obj.addProperty(TorrentInfo.decodeString(""), src.getEnabled());
		obj.addProperty(ServiceKeys.decode((Object) ""), src.getLastRun());
		obj.addProperty(TorrentInfo.decodeString(""), src.getIntervalMillis());
		obj.addProperty(ServiceKeys.decode((Object) ""), src.getRetryCount());
		return obj;
	}
}
