/*
 * Converts TrackerSet to and from JSON. Four string fields are written as plain properties, and
 * the trackers array is passed to the Gson context, so it becomes a JSON array. readList, reached
 * through deserialize, reverses this with the same five keys, which are decoded once when the
 * class loads.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.data.model.TrackerSet;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.util.JsonFields;

public class ListAdapter
implements JsonDeserializer,
JsonSerializer<TrackerSet> {
    private static final String KEY_ANNOUNCE = AdBase.unscramble("");
    private static final String KEY_COMMENT = AuthToken2.decode((Object) "");
    private static final String KEY_KEY = AdBase.unscramble("");
    private static final String KEY_SCRAPE = AuthToken2.decode((Object) "");
    private static final String KEY_TRACKERS = AdBase.unscramble("");

    @Override
    public JsonElement serialize(TrackerSet trackerSet, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_ANNOUNCE, trackerSet.getAnnounce());
        json.addProperty(KEY_COMMENT, trackerSet.getComment());
        json.addProperty(KEY_KEY, trackerSet.getKey());
        json.addProperty(KEY_SCRAPE, trackerSet.getScrape());
        // context.serialize lets Gson encode the String[] as a JSON array; a null array becomes
        // JsonNull.
        json.add(KEY_TRACKERS, context.serialize(trackerSet.getTrackers()));
        return json;
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return readList(element, type, context);
    }

    public TrackerSet readList(JsonElement element, Type type, JsonDeserializationContext context) {
        // An element that is not a JSON object fails here with ClassCastException.
        JsonObject json = (JsonObject) element;
        TrackerSet trackerSet = new TrackerSet();
        trackerSet.setAnnounce(JsonFields.readString(json, KEY_ANNOUNCE));
        trackerSet.setComment(JsonFields.readString(json, KEY_COMMENT));
        trackerSet.setKey(JsonFields.readString(json, KEY_KEY));
        trackerSet.setScrape(JsonFields.readString(json, KEY_SCRAPE));
        // json.get returns null when the key is absent, and Gson's context then yields null, so
        // the trackers field ends up null rather than an empty array.
        trackerSet.setTrackers((String[]) context.deserialize(json.get(KEY_TRACKERS), String[].class));
        return trackerSet;
    }
}
