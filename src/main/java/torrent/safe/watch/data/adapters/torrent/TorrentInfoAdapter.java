/*
 * Converts TorrentSnapshot to and from JSON. It writes the scalar fields (start time, duration,
 * comment, creation date, finished flag) directly and passes the three TorrentItem values and the
 * TrackerInfo to the Gson context. Delegating the nested values lets Gson apply whichever adapter
 * is registered for TorrentItem and TrackerInfo, so this class does not need to know their layout.
 * Key names come from AdPresenter and AdFirewall helper calls made at each use.
 */
package torrent.safe.watch.data.adapters.torrent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.startup.AdPresenter;
import torrent.safe.watch.data.model.TorrentItem;
import torrent.safe.watch.data.model.TorrentSnapshot;
import torrent.safe.watch.data.model.TrackerInfo;
import torrent.safe.watch.firewall.AdFirewall;
import torrent.safe.watch.util.JsonFields;

public final class TorrentInfoAdapter implements JsonDeserializer<TorrentSnapshot>, JsonSerializer<TorrentSnapshot> {
    private static final String keyOne = AdFirewall.decode("");
    private static final String keyTwo = AdPresenter.decodeText("");
    private static final String keyThree = AdFirewall.decode("");
    private static final String keyFour = AdPresenter.decodeText("");
    private static final String keyFive = AdFirewall.decode("");
    private static final String keySix = AdPresenter.decodeText("");
    private static final String keySeven = AdFirewall.decode("");
    private static final String keyEight = AdPresenter.decodeText("");
    private static final String keyNine = AdFirewall.decode("");

    @Override
    public JsonElement serialize(TorrentSnapshot snapshot, Type typeOfSrc, JsonSerializationContext context) {
        // A null nested value serializes through the context as JsonNull, and a null comment
        // becomes a JSON null member via addProperty.
        JsonObject object = new JsonObject();
        object.addProperty(AdPresenter.decodeText(""), Long.valueOf(snapshot.getStartTime()));
        object.addProperty(AdFirewall.decode(""), Long.valueOf(snapshot.getDuration()));
        // Members are matched by key, not position, so the write order here (metadata, original,
        // override) need not match the read order in deserialize.
        object.add(AdPresenter.decodeText(""), context.serialize(snapshot.getMetadata()));
        object.add(AdFirewall.decode(""), context.serialize(snapshot.getOriginal()));
        object.add(AdPresenter.decodeText(""), context.serialize(snapshot.getOverride()));
        object.addProperty(AdFirewall.decode(""), snapshot.getComment());
        object.addProperty(AdPresenter.decodeText(""), Long.valueOf(snapshot.getCreationDate()));
        object.addProperty(AdFirewall.decode(""), Boolean.valueOf(snapshot.getFinished()));
        object.add(AdPresenter.decodeText(""), context.serialize(snapshot.getTracker()));
        return object;
    }

    @Override
    public TorrentSnapshot deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Throws ClassCastException for a non-object element; scalar fields are read through
        // JsonFields and nested ones through the context.
        JsonObject object = (JsonObject) json;
        TorrentSnapshot result = new TorrentSnapshot();
        result.setStartTime(JsonFields.readLong(object, AdPresenter.decodeText("")));
        result.setDuration(JsonFields.readLong(object, AdFirewall.decode("")));
        // object.get returns null for an absent member, and Gson's context deserializes a null
        // element to null, so a missing nested item passes null to the setter.
        result.setOriginal((TorrentItem) context.deserialize(object.get(AdPresenter.decodeText("")), TorrentItem.class));
        result.setOverride((TorrentItem) context.deserialize(object.get(AdFirewall.decode("")), TorrentItem.class));
        result.setMetadata((TorrentItem) context.deserialize(object.get(AdPresenter.decodeText("")), TorrentItem.class));
        result.setComment(JsonFields.readString(object, AdFirewall.decode("")));
        result.setCreationDate(JsonFields.readLong(object, AdPresenter.decodeText("")));
        result.setFinished(JsonFields.readBoolean(object, AdFirewall.decode("")));
        // The tracker is converted by whatever Gson has registered for TrackerInfo, and a missing
        // member likewise yields null.
        result.setTracker((TrackerInfo) context.deserialize(object.get(AdPresenter.decodeText("")), TrackerInfo.class));
        return result;
    }
}
