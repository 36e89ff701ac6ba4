/*
 * Converts SwarmStats to a five-member JSON object and back: a numeric size, a name string and
 * three boolean flags. Keys alternate between AdPresenter and DownloadStateUpdater decoding. Size,
 * name and active use AdPresenter, and seeding and complete use DownloadStateUpdater, in both
 * methods, so each field is written and read under one key.
 */
package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readBool;
import static torrent.safe.watch.util.JsonFields.readLongOrNull;
import static torrent.safe.watch.util.JsonFields.readString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.startup.AdPresenter;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;

public final class StatusTypeAdapter implements JsonDeserializer<SwarmStats>, JsonSerializer<SwarmStats> {
    private static final String ratingKey = DownloadStateUpdater.decodeString("");
    private static final String timeKey = AdPresenter.decodeText("");
    private static final String activeKey = DownloadStateUpdater.decodeString("");
    private static final String countKey = AdPresenter.decodeText("");
    private static final String flagKey = DownloadStateUpdater.decodeString("");

    @Override
    public JsonElement serialize(SwarmStats attributes, Type temp, JsonSerializationContext connector) {
        final JsonObject container = new JsonObject();
        // Size is written as a number. On the way in it is the one member read through
        // readLongOrNull rather than a plain reader, so it is the field meant to tolerate an
        // absent value.
        container.addProperty(AdPresenter.decodeText(""), attributes.getSize());
        container.addProperty(DownloadStateUpdater.decodeString(""), attributes.isSeeding());
        // The name goes in through addProperty(String, String), so a null name is stored as
        // JsonNull.
        container.addProperty(AdPresenter.decodeText(""), attributes.getName());
        container.addProperty(DownloadStateUpdater.decodeString(""), attributes.isComplete());
        container.addProperty(AdPresenter.decodeText(""), attributes.isActive());
        return container;
    }

    @Override
    public SwarmStats deserialize(JsonElement source, Type fre, JsonDeserializationContext decoder) {
        // The cast throws ClassCastException unless the element is a JSON object, and no member
        // uses the context because all five are primitives or strings.
        final JsonObject jsonObject = (JsonObject) source;
        final SwarmStats status = new SwarmStats();
        // Fields are read in the same order they are written, though lookups are by name, so only
        // the key pairing matters for correctness, not the order.
        status.setSize(readLongOrNull(jsonObject, AdPresenter.decodeText("")));
        status.setSeeding(readBool(jsonObject, DownloadStateUpdater.decodeString("")));
        status.setName(readString(jsonObject, AdPresenter.decodeText("")));
        status.setComplete(readBool(jsonObject, DownloadStateUpdater.decodeString("")));
        status.setActive(readBool(jsonObject, AdPresenter.decodeText("")));
        return status;
    }
}
