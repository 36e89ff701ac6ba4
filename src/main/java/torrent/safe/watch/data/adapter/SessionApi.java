/*
 * Declares the Retrofit endpoints of a session service, together with constants derived through
 * decoders. Every endpoint is a POST that sends a Gson JsonObject as its body and carries the same
 * fixed session header. getCertificates returns the raw ResponseBody, while getUser and postConfig
 * map the response to TrackerInfo and TorrentDetails. The three Completable calls only report
 * success or failure, and with RxJava each request is sent only when its result is subscribed.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;

public interface SessionApi {
    public static final String CONFIG_PATH = ExtraHeaders.decode((Object) "");
    public static final String SESSION_HEADER = torrent.safe.watch.data.model.PeerInfo.reverseMask((Object) "");
    /**
     * Interface fields are implicitly static final, so this value is computed once, through the
     * static defaultValue helper, when the interface initialises.
     */
    public static final String DEFAULT_VALUE = SessionApi.defaultValue();
    public static final String DEFAULT_NAME = ExtraHeaders.decode((Object) "");

    static String defaultValue() {
        return "";
    }

    @Headers("session: 0")
    @POST("certificates/1")
    Observable<ResponseBody> getCertificates(@Body JsonObject body);

    @Headers("session: 0")
    @POST("user/1")
    Observable<TrackerInfo> getUser(@Body JsonObject body);

    @Headers("session: 0")
    @POST("config/1")
    Observable<TorrentDetails> postConfig(@Body JsonObject body);

    @Headers("session: 0")
    @POST("events/1")
    Completable postEvents(@Body JsonObject body);

    @Headers("session: 0")
    @POST("postfeedback/1")
    Completable postFeedback(@Body JsonObject body);

    @Headers("session: 0")
    @POST("subscribe/1")
    Completable postSubscribe(@Body JsonObject body);
}
