package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.data.model.Status;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.util.JsonFieldReader;

public class StatusAdapter2 implements JsonDeserializer<Status>, JsonSerializer<Status> {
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
	public Status deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonObject obj = (JsonObject) element;
		Status ret = new Status();
		ret.setPaused(JsonFieldReader.readBoolean(obj, TorrentInfo.decodeString("")));
		ret.setEnabled(JsonFieldReader.readBoolean(obj, ServiceKeys.decode((Object) "")));
		ret.setLastRun(JsonFieldReader.readLong(obj, TorrentInfo.decodeString("")));
		ret.setIntervalMillis(JsonFieldReader.readLong(obj, ServiceKeys.decode((Object) "")));
		ret.setRetryCount(JsonFieldReader.readInt(obj, TorrentInfo.decodeString("")));
		return ret;
	}

	@Override
	public JsonElement serialize(Status src, Type type, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty(ServiceKeys.decode((Object) ""), src.getPaused());
		obj.addProperty(TorrentInfo.decodeString(""), src.getEnabled());
		obj.addProperty(ServiceKeys.decode((Object) ""), src.getLastRun());
		obj.addProperty(TorrentInfo.decodeString(""), src.getIntervalMillis());
		obj.addProperty(ServiceKeys.decode((Object) ""), src.getRetryCount());
		return obj;
	}
}
