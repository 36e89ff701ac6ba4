/*
 * Intro settings bound by Gson: a long pausePlayer value and a nested playerAd block parsed as
 * AdConfig.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.annotations.SerializedName;

public class IntroConfig {
	@SerializedName("pausePlayer")
	private long pausePlayer;
	@SerializedName("playerAd")
	private AdConfig playerAd;

	public long getPausePlayer() {
		return pausePlayer;
	}

	public AdConfig getPlayerAd() {
		return playerAd;
	}
}
