/*
 * Holds an ad setting that Gson reads from the "enabled" and "unitId" JSON fields and exposes
 * through read-only getters.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
	@SerializedName("enabled")
	private boolean enabled;
	@SerializedName("unitId")
	private String unitId;

	public boolean getEnabled() {
		return enabled;
	}

	public String getUnitId() {
		return unitId;
	}
}
