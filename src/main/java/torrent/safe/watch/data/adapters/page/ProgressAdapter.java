/*
 * Maps ThresholdRule to and from JSON. The base adapter handles the shared item fields, and then
 * three integer fields (priority, minimum count and minimum hours) are read or appended. Key names
 * come from TorrentActions and ServiceKeys helper calls made at each use.
 */
package torrent.safe.watch.data.adapters.page;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.model.ThresholdRule;
import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.util.JsonFields;

public class ProgressAdapter extends BaseItemAdapter<ThresholdRule> {
    private static final String keyOne = TorrentActions.decode("");
    private static final String keyTwo = ServiceKeys.decode((Object) "");
    private static final String keyThree = TorrentActions.decode("");

    public ProgressAdapter() {
        super();
    }

    @Override
    protected ThresholdRule createItem() {
        // Delegates to createProgress, which a subclass may override to return its own
        // ThresholdRule.
        return this.createProgress();
    }

    protected ThresholdRule createProgress() {
        return new ThresholdRule();
    }

    @Override
    public ThresholdRule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ThresholdRule rule = super.deserialize(json, typeOfT, context);
        // The base call already cast this element, so only JSON objects get this far.
        JsonObject object = (JsonObject) json;
        rule.setPriority(JsonFields.readInt(object, TorrentActions.decode("")));
        rule.setMinCount(JsonFields.readInt(object, ServiceKeys.decode((Object) "")));
        rule.setMinHours(JsonFields.readInt(object, TorrentActions.decode("")));
        return rule;
    }

    @Override
    public JsonElement serialize(ThresholdRule rule, Type typeOfSrc, JsonSerializationContext context) {
        // The three integers are boxed and appended after the base properties; a key equal to a
        // base key would overwrite that value.
        JsonObject object = super.serialize(rule, typeOfSrc, context).getAsJsonObject();
        object.addProperty(ServiceKeys.decode((Object) ""), Integer.valueOf(rule.getPriority()));
        object.addProperty(TorrentActions.decode(""), Integer.valueOf(rule.getMinCount()));
        object.addProperty(ServiceKeys.decode((Object) ""), Integer.valueOf(rule.getMinHours()));
        return object;
    }
}
