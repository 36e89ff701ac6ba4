/*
 * Flattens a TorrentState2 into a JSON object of ten primitive members (six booleans, two longs
 * and two ints) and rebuilds it from one. Both methods walk the fields in the same order and key
 * each field with the same decoder, alternating AppStrings and ModelStrings, so the nth property
 * written is the nth one read. Keeping that pairing is what lets a value round-trip, and nothing
 * nested needs the Gson contexts.
 */
package torrent.safe.watch.data.adapters;

import static torrent.safe.watch.util.JsonFields.readBool;
import static torrent.safe.watch.util.JsonFields.readInt;
import static torrent.safe.watch.util.JsonFields.readLong;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.app.AppStrings;
import torrent.safe.watch.data.model.ModelStrings;
import torrent.safe.watch.data.model.TorrentState2;

/**
 * Converts a {@link TorrentState2} to and from a JSON {@link JsonObject}.
 */
public class SettingsTypeAdapter implements JsonDeserializer<TorrentState2>, JsonSerializer<TorrentState2> {
    private static final String enabledKey = AppStrings.decode((Object) "");
    private static final String visibleKey = ModelStrings.decode((Object) "");
    private static final String lastSeenKey = AppStrings.decode((Object) "");
    private static final String lastUpdatedKey = ModelStrings.decode((Object) "");
    private static final String lockedKey = AppStrings.decode((Object) "");
    private static final String hiddenKey = ModelStrings.decode((Object) "");
    private static final String countKey = AppStrings.decode((Object) "");
    private static final String limitKey = ModelStrings.decode((Object) "");
    private static final String mutedKey = AppStrings.decode((Object) "");
    private static final String pinnedKey = ModelStrings.decode((Object) "");

    @Override
    public JsonElement serialize(TorrentState2 consts, Type props, JsonSerializationContext writer) {
        final JsonObject container = new JsonObject();
        //encode each of the well-known attributes.
        container.addProperty(AppStrings.decode((Object) ""), consts.getVerified());
        container.addProperty(ModelStrings.decode((Object) ""), consts.getChecking());
        // Elapsed milliseconds and uploaded bytes are written as JSON numbers. If either getter
        // returns a boxed null, addProperty stores JsonNull instead.
        container.addProperty(AppStrings.decode((Object) ""), consts.getElapsedMillis());
        container.addProperty(ModelStrings.decode((Object) ""), consts.getUploadedBytes());
        container.addProperty(AppStrings.decode((Object) ""), consts.getFinished());
        container.addProperty(ModelStrings.decode((Object) ""), consts.getRunning());
        // Queue position and peer count are the only int-valued members, and the read side uses
        // readInt for exactly these two.
        container.addProperty(AppStrings.decode((Object) ""), consts.getQueuePosition());
        container.addProperty(ModelStrings.decode((Object) ""), consts.getPeerCount());
        container.addProperty(AppStrings.decode((Object) ""), consts.getConnected());
        container.addProperty(ModelStrings.decode((Object) ""), consts.getSeeding());
        //return the encoded container.
        return container;
    }

    @Override
    public TorrentState2 deserialize(JsonElement source, Type time, JsonDeserializationContext decoder) {
        // The cast throws ClassCastException when the element is an array or primitive rather than
        // an object.
        final JsonObject jsonObject = (JsonObject) source;
        final TorrentState2 trackedResult = new TorrentState2();
        //decode any well-known attributes.
        trackedResult.setVerified(readBool(jsonObject, AppStrings.decode((Object) "")));
        trackedResult.setChecking(readBool(jsonObject, ModelStrings.decode((Object) "")));
        trackedResult.setElapsedMillis(readLong(jsonObject, AppStrings.decode((Object) "")));
        trackedResult.setUploadedBytes(readLong(jsonObject, ModelStrings.decode((Object) "")));
        trackedResult.setFinished(readBool(jsonObject, AppStrings.decode((Object) "")));
        trackedResult.setRunning(readBool(jsonObject, ModelStrings.decode((Object) "")));
        trackedResult.setQueuePosition(readInt(jsonObject, AppStrings.decode((Object) "")));
        trackedResult.setPeerCount(readInt(jsonObject, ModelStrings.decode((Object) "")));
        trackedResult.setConnected(readBool(jsonObject, AppStrings.decode((Object) "")));
        trackedResult.setSeeding(readBool(jsonObject, ModelStrings.decode((Object) "")));
        //return the decoded object.
        return trackedResult;
    }
}
