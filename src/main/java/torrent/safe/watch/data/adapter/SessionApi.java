package torrent.safe.watch.data.adapter;

import com.google.gson.JsonObject;

import okhttp3.ad;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;

public interface SessionApi {
    public static final String CONFIG_PATH = ExtraHeaders.decode((Object) "");
    public static final String SESSION_HEADER = torrent.safe.watch.data.model.PeerInfo.reverseMask((Object) "");
    public static final String DEFAULT_VALUE = SessionApi.defaultValue();
    public static final String DEFAULT_NAME = ExtraHeaders.decode((Object) "");

    static String defaultValue() {
        return "";
    }

    @Headers("session: 0")
    @POST("certificates/1")
    c.c.q<ad> getCertificates(@Body JsonObject body);

    @Headers("session: 0")
    @POST("user/1")
    c.c.q<TrackerInfo> getUser(@Body JsonObject body);

    @Headers("session: 0")
    @POST("config/1")
    c.c.q<TorrentDetails> postConfig(@Body JsonObject body);

    @Headers("session: 0")
    @POST("events/1")
    c.c.b_2 postEvents(@Body JsonObject body);

    @Headers("session: 0")
    @POST("postfeedback/1")
    c.c.b_2 postFeedback(@Body JsonObject body);

    @Headers("session: 0")
    @POST("subscribe/1")
    c.c.b_2 postSubscribe(@Body JsonObject body);
}
