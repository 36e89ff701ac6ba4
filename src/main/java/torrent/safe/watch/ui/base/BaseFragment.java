package torrent.safe.watch.ui.base;

import android.content.Context;

import androidx.fragment.app.e_2;
import androidx.fragment.app.f_2;

import butterknife.Unbinder;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.di.app.AppComponent;

public abstract class BaseFragment extends e_2 {
    protected f_2 host;
    protected AppComponent appComponent;

    private Unbinder unbinder;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void S() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.S();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof f_2) {
            host = (f_2) context;
        }
        this.appComponent = ((CurrentApplication) context.getApplicationContext()).getAppComponent();
    }
}
