package torrent.safe.watch.ads;

public interface AdProvider {
    /**
     * IntervalEnd is the minimum gap passed to new interstitials created on demand.
     */
    AdBase getInterstitial(String path, boolean isVideo, long intervalEnd);

    BannerAd getBanner(String path);

    InterstitialSlot getRewardedAd(String path);
}
