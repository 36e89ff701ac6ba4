/*
 * Pairs a cache key with a data string, which Gson maps to the "key" and "data" JSON fields.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.annotations.SerializedName;

public class CacheEntry {
	@SerializedName("key")
	private String key;
	@SerializedName("data")
	private String data;

	public CacheEntry(String key, String data) {
		this.key = key;
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
