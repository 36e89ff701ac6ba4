/*
 * Holds the provision methods that the factories in this package call to build the app's shared
 * objects. createGson registers thirteen fixed type adapters, then every adapter listed by the
 * TypedValueSource array that provideSources builds. That Gson feeds the repository, the encrypted
 * PreferenceStore, the SharedPrefsCacheStore and the search presenter. provideSettings needs the
 * PreferenceStore first, and provideRepository needs the ClientInfo it returns. Several methods
 * wrap a private SharedPreferences file whose name comes from a decode call. provideView and
 * provideViewPresenter build nothing and only re-expose the SharedPrefsCacheStore they are given.
 */
package torrent.safe.watch.di;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Locale;

import okhttp3.OkHttpClient;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.components.ComponentTexts;
import torrent.safe.watch.crypt.AesCrypt;
import torrent.safe.watch.crypt.NativeCrypt;
import torrent.safe.watch.data.BuildInfo;
import torrent.safe.watch.data.ClientInfo;
import torrent.safe.watch.data.HttpClients;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.TypeAdapterEntry;
import torrent.safe.watch.data.TypedValueSource;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.adapter.ArrayPairAdapter;
import torrent.safe.watch.data.adapter.ConfigAdapter;
import torrent.safe.watch.data.adapter.FlagAdapter;
import torrent.safe.watch.data.adapter.ItemAdapter;
import torrent.safe.watch.data.adapter.ListAdapter;
import torrent.safe.watch.data.adapter.MapAdapter;
import torrent.safe.watch.data.adapter.SessionConfigAdapter;
import torrent.safe.watch.data.adapter.StatsAdapter;
import torrent.safe.watch.data.adapter.StatusAdapter;
import torrent.safe.watch.data.adapter.ScheduleConfigAdapter;
import torrent.safe.watch.data.adapter.StringListsAdapter;
import torrent.safe.watch.data.adapter.TimestampAdapter;
import torrent.safe.watch.data.adapter.TorrentInfoAdapter;
import torrent.safe.watch.data.adapters.TypeAdapterRegistry;
import torrent.safe.watch.data.adapters.record.RecordAdapterRegistry;
import torrent.safe.watch.data.adapter2.AdapterRegistry;
import torrent.safe.watch.data.adapters.page.PageAdapterRegistry;
import torrent.safe.watch.data.adapters.torrent.TorrentAdapterRegistry;
import torrent.safe.watch.data.adapter.record.DataTypeAdapters;
import torrent.safe.watch.data.adapters.manifest.WrapperAdapterRegistry;
import torrent.safe.watch.data.model.ContentInfo;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.model.FileLists;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.model.Progress;
import torrent.safe.watch.data.model.ScheduleConfig;
import torrent.safe.watch.data.model.Settings;
import torrent.safe.watch.data.model.Stats;
import torrent.safe.watch.data.model.StatusInfo;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.model.TrackerSet;
import torrent.safe.watch.data.model.TransferStats2;
import torrent.safe.watch.cache.CacheStore;
import torrent.safe.watch.cache.SharedPrefsCacheStore;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.data.model.codec.TextDecoder;
import torrent.safe.watch.ui.ListModels.ListHolder;
import torrent.safe.watch.util.AppUtils;

/**
 * The class keeps no fields, so each method's result depends only on its arguments and the device
 * state it reads.
 */
public class ProvidersModule {
  /**
   * setLenient makes the Gson accept JSON that strict parsing rejects. Each fixed registration
   * ties one model class to one adapter instance created here.
   */
  Gson createGson(TypedValueSource[] sources) {
    GsonBuilder builder = new GsonBuilder().setLenient()
      .registerTypeAdapter(TorrentDetails.class, new TorrentInfoAdapter())
      .registerTypeAdapter(Stats.class, new TimestampAdapter())
      .registerTypeAdapter(ExtraHeaders.class, new MapAdapter())
      .registerTypeAdapter(StringTags.class, new SessionConfigAdapter())
      .registerTypeAdapter(Progress.class, new StatusAdapter())
      .registerTypeAdapter(FileLists.class, new ArrayPairAdapter())
      .registerTypeAdapter(ContentInfo.class, new ConfigAdapter())
      .registerTypeAdapter(StatusInfo.class, new FlagAdapter())
      .registerTypeAdapter(Settings.class, new StringListsAdapter())
      .registerTypeAdapter(ScheduleConfig.class, new ScheduleConfigAdapter())
      .registerTypeAdapter(PeerInfo.class, new ItemAdapter())
      .registerTypeAdapter(TransferStats2.class, new StatsAdapter())
      .registerTypeAdapter(TrackerSet.class, new ListAdapter());
    // Source adapters are registered after the fixed ones, in array order. For a repeated type the
    // later registration replaces the earlier one, so a source can override a fixed adapter. An
    // empty array leaves only the fixed set, and a null array or null entry throws
    // NullPointerException.
    for (final TypedValueSource source : sources) {
      for (final TypeAdapterEntry typeAdapter : source.getMetadata()) {
        builder.registerTypeAdapter(typeAdapter.getType(), typeAdapter.getValue());
      }
    }
    // Each call returns a new Gson instance built from this builder.
    return builder.create();
  }

  /**
   * MODE_PRIVATE keeps the preferences file readable only by this app. The file name is decoded on
   * each call.
   */
  SharedPrefsIntStore providePlayerCache(Context context) {
    return new SharedPrefsIntStore(context.getSharedPreferences(TextDecoder.decodeString((Object) ""), Context.MODE_PRIVATE));
  }

  /**
   * Builds the TorrentRepository from the ClientInfo, a NativeCrypt created over the context, the
   * shared Gson and client, a decoded string and the context. A new NativeCrypt is made for each
   * repository.
   */
  TorrentRepository provideRepository(
    Context context,
    Gson gson,
    ClientInfo settings,
    OkHttpClient client
  ) {
    return new TorrentRepository(
      settings,
      new NativeCrypt(context),
      gson,
      client,
      ComponentTexts.unscramble(""),
      context
    );
  }

  /**
   * Combines a private preferences file, an AesCrypt made from a 16-byte array and the Gson. The
   * store reads and writes that file through the cipher and the Gson.
   */
  PreferenceStore provideLocalStore(Context context, Gson gson) {
    return new PreferenceStore(
      context.getSharedPreferences(ComponentTexts.unscramble(""), Context.MODE_PRIVATE),
      // The key's bytes were emptied like the strings. Stand-in: 16 zero bytes, plainly not the app's key
      // (the same stand-in key as the native library's stand-in, stubs/native/crypt.c).
      new AesCrypt(new byte[16]),
      gson
    );
  }

  /**
   * Collects the values ClientInfo is built from: the store, a decoded string, the app version
   * name, platform and build names, a second decoded string, install source, device model, current
   * language, device type, an ABI string and screen density bucket. Locale.getDefault() is read at
   * provision time, so a later locale change is not reflected in an instance already built.
   */
  ClientInfo provideSettings(Context context, PreferenceStore store) {
    return new ClientInfo(
      store,
      ComponentTexts.unscramble(""),
      BuildInfo.getVersionName(context),
      BuildInfo.platformName,
      BuildInfo.buildName,
      TextDecoder.decodeString((Object) ""),
      BuildInfo.getInstallSource(context),
      BuildInfo.getDeviceModel(context),
      Locale.getDefault().getLanguage(),
      AppUtils.getDeviceType(context),
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        ? Arrays.toString(Build.SUPPORTED_ABIS)
        .replace(ComponentTexts.unscramble(""), "")
        .replace(TextDecoder.decodeString((Object) ""), "")
        : Build.CPU_ABI,
      AppUtils.getDensityBucket(context)
    );
  }

  /**
   * The presenter gets the shared Gson and client plus a decoded string fixed at construction.
   */
  TvShowSearchPresenter provideApi(Gson gson, OkHttpClient client) {
    return new TvShowSearchPresenter(gson, client, TextDecoder.decodeString((Object) ""));
  }

  /**
   * Returns the store itself typed as ListHolder, so the list holder and the cache store are the
   * same object and share its state.
   */
  ListHolder provideView(SharedPrefsCacheStore downloader) {
    return downloader;
  }

  /**
   * Builds a new array of eight adapter registries on each call. Their order is the order
   * createGson registers them in, so a later registry wins over an earlier one for the same type.
   */
  TypedValueSource[] provideSources() {
    return new TypedValueSource[]{
      new RecordAdapterRegistry(),
      new AdapterRegistry(),
      new TypeAdapterRegistry(),
      new WrapperAdapterRegistry(),
      new DataTypeAdapters(),
      new TorrentAdapterRegistry(),
      new PageAdapterRegistry(),
      new torrent.safe.watch.api.adapter.AdapterRegistry()
    };
  }

  /**
   * Leaves all client configuration to HttpClients.createClient.
   */
  OkHttpClient provideHttpClient() {
    return HttpClients.createClient();
  }

  /**
   * Wraps a private preferences file for timestamps. The name is decoded on each call.
   */
  TimestampStore providePrefs(Context context) {
    return new TimestampStore(context.getSharedPreferences(ComponentTexts.unscramble(""), Context.MODE_PRIVATE));
  }

  SharedPrefsCacheStore provideDownloader(Context context, Gson gson) {
    // The cache store gets its own private preferences file plus the Gson it uses for stored
    // values.
    return new SharedPrefsCacheStore(context.getSharedPreferences(TextDecoder.decodeString((Object) ""), Context.MODE_PRIVATE), gson);
  }

  /**
   * Like provideView, hands back the given store unchanged, here typed as CacheStore.
   */
  CacheStore provideViewPresenter(SharedPrefsCacheStore downloader) {
    return downloader;
  }

  PreferenceStore2 provideStore(Context context) {
    // Wraps another private preferences file named by a decoded string.
    return new PreferenceStore2(context.getSharedPreferences(TextDecoder.decodeString((Object) ""), Context.MODE_PRIVATE));
  }

  UsageStats provideCache(Context context) {
    // UsageStats keeps its counts in a private preferences file named by a decoded string.
    return new UsageStats(context.getSharedPreferences(ComponentTexts.unscramble(""), Context.MODE_PRIVATE));
  }
}
