/*
 * Declares the link-cache endpoints. Each is a POST of a JSON body to a path relative to the base
 * URL, with the session header set to 0. Cache and intro-config replies are parsed by Gson, the
 * links reply comes back raw, and setcache only signals completion.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LinksApi {
	@Headers({"session: 0"})
	@POST("cache/1")
	Observable<List<CacheEntry>> getCache(
			@Body JsonObject object);

	@Headers({"session: 0"})
	@POST("links-js/1")
	Observable<ResponseBody> getLinks(
			@Body JsonObject object);

	@Headers({"session: 0"})
	@POST("intro_config/1")
	Observable<IntroConfig> getIntroConfig(
			@Body JsonObject object);

	@Headers({"session: 0"})
	@POST("setcache/1")
	Completable postSetCache(
			@Body JsonObject object);
}
