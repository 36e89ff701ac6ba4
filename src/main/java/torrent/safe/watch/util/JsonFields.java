/*
 * Every reader funnels through field, so "missing" and "null" are decided in one place and the
 * element is then handed to Gson's getAs conversion. readString and readOptionalString are aliases
 * of readStringOr with a null default, and readBoolean and readBool are aliases of readBooleanOr
 * with false. The primitive readers give 0 or false for an absent field, while the OrNull readers
 * box their result so that absence stays visible.
 */
package torrent.safe.watch.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Field readers for the Gson adapters: an absent key or a JSON null gives the default; any other element is read
 * with Gson's own conversion (a wrong element type throws, as the callers that guard their reads expect).
 */
public class JsonFields {

    /**
     * JsonObject.get returns null for a missing key and a JsonNull for an explicit null; both
     * collapse to null here, so callers test one condition.
     */
    private static JsonElement field(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    /**
     * Same result as readOptionalString: a missing or null field gives null, not "".
     */
    public static String readString(JsonObject json, String key) {
        return readStringOr(json, key, null);
    }

    public static String readOptionalString(JsonObject json, String key) {
        return readStringOr(json, key, null);
    }

    public static String readStringOrDefault(JsonObject json, String key, String defaultValue) {
        return readStringOr(json, key, defaultValue);
    }

    public static String readStringOr(JsonObject json, String key, String defaultValue) {
        JsonElement element = field(json, key);
        return element == null ? defaultValue : element.getAsString();
    }

    /**
     * An absent field and an explicit 0 both give 0; use readLongOrNull when the caller must tell
     * them apart.
     */
    public static long readLong(JsonObject json, String key) {
        return readLong(json, key, 0L);
    }

    public static long readLong(JsonObject json, String key, long defaultValue) {
        JsonElement element = field(json, key);
        // Gson parses a string primitive here, so "42" gives 42L, while a string such as "abc"
        // throws NumberFormatException.
        return element == null ? defaultValue : element.getAsLong();
    }

    public static Long readLongOrNull(JsonObject json, String key) {
        JsonElement element = field(json, key);
        // Boxed so that null means absent; a present 0 comes back as 0L.
        return element == null ? null : element.getAsLong();
    }

    public static int readInt(JsonObject json, String key) {
        return readInt(json, key, 0);
    }

    public static int readInt(JsonObject json, String key, int defaultValue) {
        JsonElement element = field(json, key);
        return element == null ? defaultValue : element.getAsInt();
    }

    public static Integer readIntOrNull(JsonObject json, String key) {
        JsonElement element = field(json, key);
        return element == null ? null : element.getAsInt();
    }

    /**
     * Unlike the other primitives, this reader has no overload that takes a default: absence
     * always gives 0F.
     */
    public static float readFloat(JsonObject json, String key) {
        JsonElement element = field(json, key);
        return element == null ? 0F : element.getAsFloat();
    }

    public static boolean readBoolean(JsonObject json, String key) {
        return readBooleanOr(json, key, false);
    }

    public static boolean readBool(JsonObject json, String key) {
        return readBooleanOr(json, key, false);
    }

    public static boolean readBooleanOr(JsonObject json, String key, boolean defaultValue) {
        JsonElement element = field(json, key);
        return element == null ? defaultValue : element.getAsBoolean();
    }
}
