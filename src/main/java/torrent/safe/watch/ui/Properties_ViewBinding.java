/*
 * Wires the Properties screen's views to its fields and later releases them. The constructor looks
 * up every view by id inside the given root view and writes it straight into a field of target, so
 * target must expose those fields and the layout must contain all the ids. unbind clears the same
 * fields and can run only once per binding. No listeners are attached here, so unbinding only
 * drops references.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import torrent.safe.watch.R;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;

public class Properties_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind, and doubles as the marker that tells unbind
     * whether it already ran.
     */
    private Properties target;

    /**
     * source is the inflated root that holds every id below. Fields are filled in order, so if a
     * lookup fails partway, the fields before it are already set and the rest keep their old
     * values.
     */
    public Properties_ViewBinding(Properties target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the found view is not of the requested class. A layout change that drops or retypes
        // one of these views therefore fails here rather than later.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow_properties, StorageLocation.decodeString(""), ImageView.class);
        target.backdrop = Utils.findRequiredViewAsType(source, R.id.iv_movie_backdrop, LifecycleBinder.unscramble(""), ImageView.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, StorageLocation.decodeString(""), ImageView.class);
        target.tvShowTitleProperties = Utils.findRequiredViewAsType(source, R.id.tv_show_title_properties, LifecycleBinder.unscramble(""), TextView.class);
        target.titleProperties = Utils.findRequiredViewAsType(source, R.id.title_properties, StorageLocation.decodeString(""), TextView.class);
        target.genres = Utils.findRequiredViewAsType(source, R.id.properties_genres, LifecycleBinder.unscramble(""), TextView.class);
        target.imdbLayout = Utils.findRequiredViewAsType(source, R.id.imdb_layout, StorageLocation.decodeString(""), LinearLayout.class);
        target.imdbBtn = Utils.findRequiredViewAsType(source, R.id.imdb_btn, LifecycleBinder.unscramble(""), TextView.class);
        target.imdbRating = Utils.findRequiredViewAsType(source, R.id.imdb_rating, StorageLocation.decodeString(""), TextView.class);
        target.propertiesDate = Utils.findRequiredViewAsType(source, R.id.properties_date, LifecycleBinder.unscramble(""), TextView.class);
        target.propertiesTime = Utils.findRequiredViewAsType(source, R.id.properties_time, StorageLocation.decodeString(""), TextView.class);
        target.propertiesFileSize = Utils.findRequiredViewAsType(source, R.id.properties_file_size, LifecycleBinder.unscramble(""), TextView.class);
        target.propertiesFormat = Utils.findRequiredViewAsType(source, R.id.properties_format, StorageLocation.decodeString(""), TextView.class);
        target.pencil = Utils.findRequiredViewAsType(source, R.id.properties_edit_pencil, LifecycleBinder.unscramble(""), ImageView.class);
        // These lookups use findRequiredView with no class, so the field receives the view as
        // found with no cast check; only the missing-id failure applies.
        target.descriptionLine = Utils.findRequiredView(source, R.id.description_separation_line, StorageLocation.decodeString(""));
        target.descriptionWrapper = Utils.findRequiredView(source, R.id.desc_layout, LifecycleBinder.unscramble(""));
        target.expandableView = Utils.findRequiredView(source, R.id.expandable_desc_view, StorageLocation.decodeString(""));
        target.arrow = Utils.findRequiredView(source, R.id.image_arrow, LifecycleBinder.unscramble(""));
        target.downloadUrlCopy = Utils.findRequiredViewAsType(source, R.id.download_url_copy, StorageLocation.decodeString(""), TextView.class);
        target.descriptionYear = Utils.findRequiredViewAsType(source, R.id.description_year, LifecycleBinder.unscramble(""), TextView.class);
        target.descriptionCountry = Utils.findRequiredViewAsType(source, R.id.description_country, StorageLocation.decodeString(""), TextView.class);
        target.descriptionRuntime = Utils.findRequiredViewAsType(source, R.id.description_runtime, LifecycleBinder.unscramble(""), TextView.class);
        target.descriptionOverview = Utils.findRequiredViewAsType(source, R.id.description_of_film, StorageLocation.decodeString(""), TextView.class);
        target.trailerLayout = Utils.findRequiredViewAsType(source, R.id.trailer_layout, LifecycleBinder.unscramble(""), LinearLayout.class);
        // The trailer player is bound like any other view; nothing in this binding ties it to a
        // lifecycle.
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_view, StorageLocation.decodeString(""), YouTubePlayerView.class);
        target.trailerName = Utils.findRequiredViewAsType(source, R.id.trailer_name, LifecycleBinder.unscramble(""), TextView.class);
        target.urlTitle = Utils.findRequiredViewAsType(source, R.id.url_title, StorageLocation.decodeString(""), TextView.class);
        target.topShare = Utils.findRequiredView(source, R.id.top_share_btn, LifecycleBinder.unscramble(""));
        target.contentShare = Utils.findRequiredView(source, R.id.share_layout, StorageLocation.decodeString(""));
    }

    @Override
    public void unbind() {
        // Reads the field into a local first so the field can be cleared before the target's own
        // fields are nulled.
        Properties target = this.target;
        // A second unbind finds the field already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException(LifecycleBinder.unscramble(""));
        this.target = null;

        // Nulling every bound field lets the views be collected while target lives on; reading any
        // of them after this gives null.
        target.backArrow = null;
        target.backdrop = null;
        target.btnPlay = null;
        target.tvShowTitleProperties = null;
        target.titleProperties = null;
        target.genres = null;
        target.imdbLayout = null;
        target.imdbBtn = null;
        target.imdbRating = null;
        target.propertiesDate = null;
        target.propertiesTime = null;
        target.propertiesFileSize = null;
        target.propertiesFormat = null;
        target.pencil = null;
        target.descriptionLine = null;
        target.descriptionWrapper = null;
        target.expandableView = null;
        target.arrow = null;
        target.downloadUrlCopy = null;
        target.descriptionYear = null;
        target.descriptionCountry = null;
        target.descriptionRuntime = null;
        target.descriptionOverview = null;
        target.trailerLayout = null;
        target.youTubePlayerView = null;
        target.trailerName = null;
        target.urlTitle = null;
        target.topShare = null;
        target.contentShare = null;
    }
}
