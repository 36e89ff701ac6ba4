package torrent.safe.watch.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.j;
import androidx.fragment.app.d_2;
import androidx.fragment.app.e_2;
import androidx.fragment.app.o;
import androidx.fragment.app.y;

import butterknife.Unbinder;

import com.a.a.f_2;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.AppUtils;

public abstract class BaseDialogFragment extends j {
    protected AppComponent appComponent;
    protected Context context;

    private Unbinder unbinder;

    public static <T extends d_2> void dismissFragmentByTag(Class<T> cls, o fragmentManager, String tag) {
        e_2 fragment = fragmentManager.b(tag);
        if (fragment != null && cls.isInstance(fragment)) {
            T dialogFragment = cls.cast(fragment);
            if (dialogFragment != null) {
                dialogFragment.a();
            }
        }
    }

    public static <T extends d_2> boolean showFragmentOnce(Class<T> cls, o fragmentManager, String tag, Bundle args) {
        if (fragmentManager.g()) {
            return false;
        }
        e_2 fragment = fragmentManager.b(tag);
        if (fragment == null || !cls.isInstance(fragment)) {
            try {
                fragment = cls.newInstance();
            } catch (Exception e) {
                f_2.a(e, e.getMessage());
                return false;
            }
        }
        if (fragment.F() || fragmentManager.e().contains(fragment)) {
            return false;
        }
        fragment.g(args);
        try {
            y fragmentTransaction = fragmentManager.a();
            fragmentTransaction.a(fragment, tag);
            fragmentTransaction.c();
            return true;
        } catch (Exception e2) {
            f_2.a(e2, ItemSelectionPresenter.unscramble((Object) ""));
            return false;
        }
    }

    @Override
    public void Q() {
        super.Q();
        Dialog dialog = e();
        if (dialog != null) {
            AppUtils.setImmersiveFlags(false, dialog.getWindow());
        }
    }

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
        this.appComponent = ((CurrentApplication) context.getApplicationContext()).getAppComponent();
        this.context = context;
    }

    @Override
    public void a(o manager, String tag) {
        y ft = manager.a();
        e_2 prev = manager.b(tag);
        if (prev != null) {
            ft.a(prev);
        }
        ft.a((String) null);
        a(ft, tag);
    }
}
