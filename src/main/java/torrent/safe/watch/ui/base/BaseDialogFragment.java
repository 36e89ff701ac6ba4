/*
 * Base for dialog fragments, with static helpers that show a dialog of a given class under a tag
 * at most once and dismiss it by tag. On attach it caches the app component and context for
 * subclasses. On resume it applies immersive window flags to the dialog, and on view destruction
 * it releases the ButterKnife binding set through setUnbinder. The overridden show removes any
 * fragment already under the tag before showing, and adds the transaction to the back stack.
 */
package torrent.safe.watch.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.app.logging.AppLogger;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.AppUtils;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    protected AppComponent appComponent;
    protected Context context;

    private Unbinder unbinder;

    /**
     * Does nothing if no fragment has the tag or the one found is not an instance of cls.
     */
    public static <T extends DialogFragment> void dismissFragmentByTag(Class<T> cls, FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && cls.isInstance(fragment)) {
            T dialogFragment = cls.cast(fragment);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    /**
     * Returns true only when a new transaction adding the fragment was committed. It gives up when
     * state is already saved, when a new instance can't be created (for example, cls lacks a
     * public no-argument constructor), or when the found fragment is already added.
     */
    public static <T extends DialogFragment> boolean showFragmentOnce(Class<T> cls, FragmentManager fragmentManager, String tag, Bundle args) {
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // An existing fragment of another class under the same tag is not reused; a fresh instance
        // of cls is created instead.
        if (fragment == null || !cls.isInstance(fragment)) {
            try {
                fragment = cls.newInstance();
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
                return false;
            }
        }
        // Stops a second copy when the tagged fragment is already showing, which makes repeated
        // calls show it only once.
        if (fragment.isAdded() || fragmentManager.getFragments().contains(fragment)) {
            return false;
        }
        fragment.setArguments(args);
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragment, tag);
            // The isStateSaved check above has already returned when state was saved, so this
            // commit only allows loss for a state change that races with it.
            fragmentTransaction.commitAllowingStateLoss();
            return true;
        } catch (Exception e2) {
            AppLogger.logError(e2, ItemSelectionPresenter.unscramble((Object) ""));
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() can be null, for example when the fragment is not shown as a dialog.
            AppUtils.setImmersiveFlags(false, dialog.getWindow());
        }
    }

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
        // Taken from the application context, which must be CurrentApplication or this cast throws
        // ClassCastException.
        this.appComponent = ((CurrentApplication) context.getApplicationContext()).getAppComponent();
        this.context = context;
    }

    /**
     * Unlike the default show, this removes a previous fragment under the same tag in the same
     * transaction, so only one copy of the dialog stays visible.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack((String) null);
        show(ft, tag);
    }
}
