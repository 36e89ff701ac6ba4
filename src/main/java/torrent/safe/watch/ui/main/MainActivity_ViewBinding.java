/*
 * Binds views from an inflated layout into fields of a MainActivity, and clears them again. The
 * constructor looks up each view by resource id, and ButterKnife's Utils casts it to the field's
 * type, throwing if any view is missing or has the wrong class. unbind nulls the stored target
 * first and then every bound field. Because the target is then null, a second unbind call throws
 * IllegalStateException.
 */
package torrent.safe.watch.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import torrent.safe.watch.R;
import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;
import torrent.safe.watch.ui.widget.CircleButtonView;
import torrent.safe.watch.ui.widget.SearchEditText;
import torrent.safe.watch.ui.widget.WaterCirclesView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, which uses it to detect a repeated
     * call.
     */
    private MainActivity target;


    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // The third argument of each lookup is a description string that goes into the exception
        // thrown when the id is absent or the view's class does not match.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, PageCountBinder.xorDecode(""), Toolbar.class);
        target.drawerRoot = Utils.findRequiredViewAsType(source, R.id.drawer_view, TorrentException.xorDecode(""), DrawerLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.navigation_view, PageCountBinder.xorDecode(""), NavigationView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, TorrentException.xorDecode(""), TextView.class);
        target.toolbarTvVpnTitle = Utils.findRequiredViewAsType(source, R.id.tv_vpn_title, PageCountBinder.xorDecode(""), TextView.class);
        target.toolbarSwVpn = Utils.findRequiredViewAsType(source, R.id.sw_vpn, TorrentException.xorDecode(""), SwitchCompat.class);
        // The element under main_parent must be a MotionLayout or a subclass of it, or the typed
        // lookup fails while the activity is being bound.
        target.contentHolder = Utils.findRequiredViewAsType(source, R.id.main_parent, PageCountBinder.xorDecode(""), MotionLayout.class);
        target.showIpAddress = Utils.findRequiredViewAsType(source, R.id.show_ip_address, TorrentException.xorDecode(""), TextView.class);
        target.timerVpnBlockBig = Utils.findRequiredViewAsType(source, R.id.timer_vpn_block_big, PageCountBinder.xorDecode(""), TextView.class);
        // vpnSmall is also bound as a MotionLayout, so the same class rule applies to vpn_small.
        target.vpnSmall = Utils.findRequiredViewAsType(source, R.id.vpn_small, TorrentException.xorDecode(""), MotionLayout.class);
        target.btnResetTimerVpnBlock = Utils.findRequiredViewAsType(source, R.id.button_reset_timer_vpn_block, PageCountBinder.xorDecode(""), Button.class);
        target.closeButtonVpnBlock = Utils.findRequiredViewAsType(source, R.id.close_btn_vpn_block, TorrentException.xorDecode(""), Button.class);
        target.btnLocation = Utils.findRequiredViewAsType(source, R.id.location_btn, PageCountBinder.xorDecode(""), Button.class);
        // The element under vpn_button must be a CircleButtonView, and the one under circle_wave
        // must be a WaterCirclesView.
        target.bigVpnBtn = Utils.findRequiredViewAsType(source, R.id.vpn_button, TorrentException.xorDecode(""), CircleButtonView.class);
        target.waterCirclesView = Utils.findRequiredViewAsType(source, R.id.circle_wave, PageCountBinder.xorDecode(""), WaterCirclesView.class);
        target.vpnStatusMessage = Utils.findRequiredViewAsType(source, R.id.vpn_status_message, TorrentException.xorDecode(""), TextView.class);
        target.statusVpnBlockBig = Utils.findRequiredViewAsType(source, R.id.vpn_status, PageCountBinder.xorDecode(""), TextView.class);
        // bigVpnBlock uses the untyped lookup, so any View under vpn_big is accepted.
        target.bigVpnBlock = Utils.findRequiredView(source, R.id.vpn_big, TorrentException.xorDecode(""));
        target.drawerSandwich = Utils.findRequiredViewAsType(source, R.id.sandwich, PageCountBinder.xorDecode(""), ImageView.class);
        // The search field must be a SearchEditText. The search holder below may be any ViewGroup.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, TorrentException.xorDecode(""), SearchEditText.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, PageCountBinder.xorDecode(""), Button.class);
        target.toolbarWebSearchBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_web_search_btn, TorrentException.xorDecode(""), Button.class);
        target.searchHolder = Utils.findRequiredViewAsType(source, R.id.search_holder, PageCountBinder.xorDecode(""), ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local so the fields can still be cleared after this.target is set to
        // null.
        MainActivity target = this.target;
        // A repeated unbind reaches this line with a null target and fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException(TorrentException.xorDecode(""));
        // Clearing the reference before the fields means any later unbind fails fast, even if one
        // of the assignments below throws.
        this.target = null;
        // Nulling each field releases the activity's references to the views. A newly bound field
        // must be added both to the constructor and to this list.
        target.toolbar = null;
        target.drawerRoot = null;
        target.drawer = null;
        target.tvVersion = null;
        target.toolbarTvVpnTitle = null;
        target.toolbarSwVpn = null;
        target.contentHolder = null;
        target.showIpAddress = null;
        target.timerVpnBlockBig = null;
        target.vpnSmall = null;
        target.btnResetTimerVpnBlock = null;
        target.closeButtonVpnBlock = null;
        target.btnLocation = null;
        target.bigVpnBtn = null;
        target.waterCirclesView = null;
        target.vpnStatusMessage = null;
        target.statusVpnBlockBig = null;
        target.bigVpnBlock = null;
        target.drawerSandwich = null;
        target.searchEdit = null;
        target.searchBtn = null;
        target.toolbarWebSearchBtn = null;
        target.searchHolder = null;
    }
}
