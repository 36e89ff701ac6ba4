/*
 * Connects an EditProperties object to the views under a given root view. The constructor looks up
 * twenty-six views by resource id and stores each one in a field of the target, and unbind later
 * sets every one of those fields back to null. All lookups are required, so a layout that lacks
 * any of the ids makes construction throw instead of leaving a field null. The binding holds its
 * target from construction until unbind, and unbind may run only once.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import torrent.safe.watch.R;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;

/**
 * Implements Butter Knife's Unbinder so the owner of the target can release all view references in
 * one call when its view is torn down.
 */
public class EditProperties_ViewBinding implements Unbinder {
  /**
   * Holds the bound object from construction until unbind; unbind uses null here to mark a binding
   * that is already released.
   */
  private EditProperties target;

  /**
   * source is the root whose subtree holds every view; each lookup also passes a description
   * string, which Butter Knife puts into the exception message when the id is not found.
   */
  public EditProperties_ViewBinding(EditProperties target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class, so a layout that uses
    // another widget type for this id fails here rather than when the field is first used.
    target.rvGenre = Utils.findRequiredViewAsType(source, R.id.rv_grid, TorrentException.xorDecode(""), RecyclerView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_movie_tv, TorrentState.decode(""), SwitchCompat.class);
    target.movie = Utils.findRequiredViewAsType(source, R.id.text_movie, TorrentException.xorDecode(""), TextView.class);
    target.tvEpisode = Utils.findRequiredViewAsType(source, R.id.text_tv_episode, TorrentState.decode(""), TextView.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow_edit_properties, TorrentException.xorDecode(""), ImageView.class);
    target.movieTitle = Utils.findRequiredViewAsType(source, R.id.movie_title, TorrentState.decode(""), TextView.class);
    target.movieTitleEdit = Utils.findRequiredViewAsType(source, R.id.movie_title_edit, TorrentException.xorDecode(""), EditText.class);
    target.tvEpisodeLayout = Utils.findRequiredViewAsType(source, R.id.tv_episode_layout, TorrentState.decode(""), LinearLayout.class);
    target.episodeTitleEdit = Utils.findRequiredViewAsType(source, R.id.episode_title, TorrentException.xorDecode(""), EditText.class);
    target.tvShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_show_title, TorrentState.decode(""), TextView.class);
    // The plain findRequiredView form is used where the target field is typed only as View, so no
    // cast is needed.
    target.containerTvShow = Utils.findRequiredView(source, R.id.container_tv_show, TorrentException.xorDecode(""));
    target.rvTvShow = Utils.findRequiredViewAsType(source, R.id.tv_show_grid, TorrentState.decode(""), RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_edit_cancel, TorrentException.xorDecode(""), Button.class);
    target.editTextTvShow = Utils.findRequiredViewAsType(source, R.id.add_edit_text, TorrentState.decode(""), EditText.class);
    target.seasonNumber = Utils.findRequiredViewAsType(source, R.id.season_number, TorrentException.xorDecode(""), EditText.class);
    target.episodeNumber = Utils.findRequiredViewAsType(source, R.id.episode_number, TorrentState.decode(""), EditText.class);
    target.addTvShow = Utils.findRequiredViewAsType(source, R.id.add_tv_show, TorrentException.xorDecode(""), ImageView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.btn_edit_confirm, TorrentState.decode(""), Button.class);
    target.hideSelectTvShow = Utils.findRequiredView(source, R.id.view_hide, TorrentException.xorDecode(""));
    // These TextInputLayout lookups fetch the wrappers around the title and number edit texts,
    // which are bound separately above.
    target.episodeLayoutEditText = Utils.findRequiredViewAsType(source, R.id.layout_episode_title_et, TorrentState.decode(""), TextInputLayout.class);
    target.movieLayoutEditText = Utils.findRequiredViewAsType(source, R.id.layout_movie_title_et, TorrentException.xorDecode(""), TextInputLayout.class);
    target.episodeNumberLayout = Utils.findRequiredViewAsType(source, R.id.episode_number_layout, TorrentState.decode(""), TextInputLayout.class);
    target.seasonNumberLayout = Utils.findRequiredViewAsType(source, R.id.season_number_layout, TorrentException.xorDecode(""), TextInputLayout.class);
    target.underlineTvShowTitle = Utils.findRequiredView(source, R.id.underline_tv_show_title, TorrentState.decode(""));
    target.genreLayout = Utils.findRequiredView(source, R.id.layout_genre, TorrentException.xorDecode(""));
    target.genreSeparator = Utils.findRequiredView(source, R.id.genre_separator, TorrentState.decode(""));
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the views are released; a
    // second call finds null and throws IllegalStateException.
    EditProperties target = this.target;
    if (target == null) throw new IllegalStateException(TorrentException.xorDecode(""));
    this.target = null;

    // Nulling each field drops the target's strong references to the views, so the view tree can
    // be garbage-collected while the target object itself stays alive.
    target.rvGenre = null;
    target.switchCompat = null;
    target.movie = null;
    target.tvEpisode = null;
    target.backArrow = null;
    target.movieTitle = null;
    target.movieTitleEdit = null;
    target.tvEpisodeLayout = null;
    target.episodeTitleEdit = null;
    target.tvShowTitle = null;
    target.containerTvShow = null;
    target.rvTvShow = null;
    target.cancel = null;
    target.editTextTvShow = null;
    target.seasonNumber = null;
    target.episodeNumber = null;
    target.addTvShow = null;
    target.confirm = null;
    target.hideSelectTvShow = null;
    target.episodeLayoutEditText = null;
    target.movieLayoutEditText = null;
    target.episodeNumberLayout = null;
    target.seasonNumberLayout = null;
    target.underlineTvShowTitle = null;
    target.genreLayout = null;
    target.genreSeparator = null;
  }
}
