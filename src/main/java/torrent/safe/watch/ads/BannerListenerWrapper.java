package torrent.safe.watch.ads;

import com.google.android.gms.ads.AdListener;

class BannerListenerWrapper extends AdListener {
    private AdListener delegate;

    final BannerAd owner;

    public BannerListenerWrapper(BannerAd adView, AdListener delegate) {
        this.owner = adView;
        this.delegate = delegate;
    }

    @Override
    public void a() {
        if (delegate != null)
            delegate.a();
    }

    @Override
    public void b() {
        if (delegate != null)
            delegate.b();
    }

    @Override
    public void c() {
        owner.adShown = true;
        if (delegate != null)
            delegate.c();
    }

    @Override
    public void d() {
        if (delegate != null)
            delegate.d();

    }

    @Override
    public void e() {
        if (delegate != null)
            delegate.e();

    }
}
