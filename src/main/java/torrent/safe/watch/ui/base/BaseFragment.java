/*
 * Base for plain fragments. On attach it caches the host activity, when there is one, and the app
 * component for subclasses. On view destruction it releases the ButterKnife binding set through
 * setUnbinder.
 */
package torrent.safe.watch.ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.di.app.AppComponent;

public abstract class BaseFragment extends Fragment {
    protected FragmentActivity host;
    protected AppComponent appComponent;

    private Unbinder unbinder;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays null when the context is not a FragmentActivity.
        if (context instanceof FragmentActivity) {
            host = (FragmentActivity) context;
        }
        // Requires the application to be CurrentApplication, or the cast throws.
        this.appComponent = ((CurrentApplication) context.getApplicationContext()).getAppComponent();
    }
}
