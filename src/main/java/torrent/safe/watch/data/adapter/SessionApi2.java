package torrent.safe.watch.data.adapter;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ad;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SessionApi2 {
	@Headers({"session: 0"})
	@POST("cache/1")
	c.c.q<List<CacheEntry>> getCache(
			@Body JsonObject object);

	@Headers({"session: 0"})
	@POST("links-js/1")
	c.c.q<ad> getLinks(
			@Body JsonObject object);

	@Headers({"session: 0"})
	@POST("intro_config/1")
	c.c.q<IntroConfig> getIntroConfig(
			@Body JsonObject object);

	@Headers({"session: 0"})
	@POST("setcache/1")
	c.c.b_2 postSetCache(
			@Body JsonObject object);
}
