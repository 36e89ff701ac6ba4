/*
 * Extends the base item mapping for ProgressItem with one extra long progress field, which is read
 * and written after the base fields.
 */
package torrent.safe.watch.data.adapters.page;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.model.ProgressItem;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.util.JsonFields;

public class DownloadAdapter extends BaseItemAdapter<ProgressItem> {
    private static final String keyOne = LifecycleBinder.unscramble("");

    public DownloadAdapter() {
        super();
    }

    @Override
    protected ProgressItem createItem() {
        // Routes through createInstance so a subclass can swap the ProgressItem it builds without
        // overriding the JSON hook itself.
        return this.createInstance();
    }

    protected ProgressItem createInstance() {
        return new ProgressItem();
    }

    @Override
    public ProgressItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ProgressItem result = super.deserialize(json, typeOfT, context);
        // The same element was already cast in super.deserialize, so non-object input throws there
        // before reaching this line.
        result.setProgress(JsonFields.readLong(((JsonObject) json), DownloadStateUpdater.decode("")));
        return result;
    }

    @Override
    public JsonElement serialize(ProgressItem item, Type typeOfSrc, JsonSerializationContext context) {
        // getAsJsonObject works because the base serialize always builds a JsonObject; progress is
        // boxed as a Long and added last.
        JsonObject object = super.serialize(item, typeOfSrc, context).getAsJsonObject();
        object.addProperty(LifecycleBinder.unscramble(""), Long.valueOf(item.getProgress()));
        return object;
    }
}
