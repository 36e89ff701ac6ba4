/*
 * Edits one stored torrent record's display properties (movie or TV-episode mode, titles, season
 * and episode numbers, genres) and writes them back on confirm. onCreate restores the record from
 * the intent through DownloadSession and works on the object returned by copy(), so the restored
 * record is only reassigned on a successful confirm; cancel or back simply finish. A bottom sheet
 * lists TV shows, both stored selections and network suggestions driven by a text watcher. Picking
 * a show fills in the title, derives infoHash, looks up an existing record to continue its
 * numbering, and loads details that replace the genre list.
 */
package torrent.safe.watch.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import torrent.safe.watch.R;
import torrent.safe.watch.TextWatcherBuilders;
import torrent.safe.watch.cache.TorrentRepository;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.GenreMapper;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.data.tvshow.TvShow;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.ui.base.BaseActivity;
import torrent.safe.watch.ui.downloads_list.GenreAdapter;
import torrent.safe.watch.ui.downloads_list.ShowListAdapter;
import torrent.safe.watch.util.AppUtils;

public class EditProperties extends BaseActivity {
  @BindView(R.id.container_tv_show)
  View containerTvShow;
  @BindView(R.id.view_hide)
  View hideSelectTvShow;
  @Inject
  TvShowSearchPresenter      searchPresenter;
  @Inject
  ItemSelectionPresenter     tvShowSelection;
  @Inject
  DownloadSession            torrentStore;
  @Inject
  GenreList               genreMapper;
  @Inject
  TorrentRepository tvShowRepository;

  /**
   * Created in onCreate before setupBottomSheet, because setupTvShowList attaches it and the sheet
   * callback submits lists to it.
   */
  private ShowListAdapter   tvShowAdapter;
  private BottomSheetBehavior<View> bottomSheet;
  /**
   * Attached only while the sheet is expanded and removed when it collapses, so typing elsewhere
   * never triggers a search.
   */
  private TextWatcher       tvShowTextWatcher;
  /**
   * The restored record; on a valid confirm it is pointed at the working object and persisted.
   */
  private TorrentItem ToBeEdited;
  /**
   * Working object that all edits go to until confirm.
   */
  private TorrentItem torrent;
  /**
   * Latest search subscription, kept so a newer query can dispose it before starting its own.
   */
  private io.reactivex.disposables.Disposable        disposable;
  private GenreAdapter genreAdapter;
  @BindView(R.id.back_arrow_edit_properties)
  ImageView backArrow;
  @BindView(R.id.text_movie)
  TextView  movie;
  @BindView(R.id.layout_movie_title_et)
  TextInputLayout movieLayoutEditText;
  @BindView(R.id.text_tv_episode)
  TextView  tvEpisode;
  @BindView(R.id.episode_number_layout)
  TextInputLayout episodeNumberLayout;
  @BindView(R.id.season_number_layout)
  TextInputLayout seasonNumberLayout;
  @BindView(R.id.movie_title_edit)
  EditText  movieTitleEdit;
  @BindView(R.id.layout_episode_title_et)
  TextInputLayout episodeLayoutEditText;
  @BindView(R.id.episode_title)
  EditText  episodeTitleEdit;
  @BindView(R.id.season_number)
  EditText seasonNumber;
  @BindView(R.id.episode_number)
  EditText  episodeNumber;
  @BindView(R.id.tv_episode_layout)
  LinearLayout tvEpisodeLayout;
  @BindView(R.id.add_edit_text)
  EditText  editTextTvShow;
  @BindView(R.id.underline_tv_show_title)
  View underlineTvShowTitle;
  @BindView(R.id.tv_show_grid)
  RecyclerView rvTvShow;
  @BindView(R.id.add_tv_show)
  ImageView addTvShow;
  @BindView(R.id.switch_movie_tv)
  SwitchCompat switchCompat;
  @BindView(R.id.btn_edit_confirm)
  Button       confirm;
  @BindView(R.id.movie_title)
  TextView movieTitle;
  @BindView(R.id.tv_show_title)
  TextView  tvShowTitle;
  @BindView(R.id.btn_edit_cancel)
  Button     cancel;
  @BindView(R.id.genre_separator)
  View genreSeparator;
  @BindView(R.id.layout_genre)
  View genreLayout;
  @BindView(R.id.rv_grid)
  RecyclerView rvGenre;

  private void setupBottomSheet() {
    bottomSheet = BottomSheetBehavior.from(containerTvShow);
    bottomSheet.setHideable(false);
    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    // Expanding shows the stored selections and starts listening for queries. Collapsing removes
    // the watcher before clearing the text, so the clear does not fire a new search, and empties
    // the list.
    bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          tvShowAdapter.submitList(tvShowSelection.getItems());
          editTextTvShow.addTextChangedListener(tvShowTextWatcher);
        }

        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          editTextTvShow.removeTextChangedListener(tvShowTextWatcher);
          tvShowAdapter.submitList(null);
          editTextTvShow.getText().clear();
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
      }
    });
    setupTvShowList();
    tvShowTitle.setOnClickListener(this::onTvShowTitleClicked);
    hideSelectTvShow.setOnClickListener(this::onHideSelectorClicked);
  }

  private void updateUnderlineColor() {
    // Red when the chosen show title is blank, which is also what blocks confirm in episode mode.
    this.underlineTvShowTitle.setBackgroundColor(getResources().getColor(
        isBlank(getTextOrEmpty(tvShowTitle)) ? R.color.error_title_red : R.color.text_main));
  }

  private void setupGenreList() {
    this.genreAdapter = new GenreAdapter();
    // Genres start from the ids parsed out of fileIndexes, so this must run after torrent is
    // assigned in onCreate.
    this.genreAdapter.submitList(this.genreMapper.mapGenres(GenreMapper.parseIds(this.torrent.fileIndexes)));
    this.rvGenre.setItemAnimator(null);
    this.rvGenre.setAdapter(this.genreAdapter);
    // Horizontal grid with span count 5, so items fill five rows and scroll sideways.
    this.rvGenre.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.HORIZONTAL, false));
  }

  @Override
  public void onBackPressed() {
    // With the Material constants, states below collapsed are dragging, settling and expanded, so
    // back closes an open or moving sheet first and only otherwise leaves the screen.
    if (bottomSheet.getState() < BottomSheetBehavior.STATE_COLLAPSED) {
      hideTvShowSelector();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setImmersiveFlags(false, getWindow());
    setContentView(R.layout.activity_edit_properties);
    // Injection must precede the restore call, which uses the injected torrentStore, and binding
    // must precede any view access below.
    getAppComponent().injectEditProperties(this);
    setUnbinder(ButterKnife.bind(this));
    ToBeEdited = torrentStore.restore(getIntent().getExtras());
    torrent = ToBeEdited.copy();
    setupGenreList();
    switchCompat.setChecked(torrent.hasSourceInfo());
    updateEpisodeMode(torrent.hasSourceInfo());
    movieTitleEdit.setText(torrent.title);
    // An empty subtitle falls back to the file name, so the episode title field starts filled.
    if (TextUtils.isEmpty(torrent.subtitle)) {
      torrent.subtitle = torrent.fileName;
    }
    episodeTitleEdit.setText(torrent.subtitle);

    tvShowAdapter = new ShowListAdapter(this::selectTvShow);
    setupBottomSheet();

    switchCompat.setOnCheckedChangeListener((button, checked) -> onEpisodeSwitchChanged(button, checked));
    backArrow.setOnClickListener((view) -> onBackClicked((View) view));
    cancel.setOnClickListener((view) -> onCancelClicked(view));
    confirm.setOnClickListener((view) -> onConfirmClicked(view));
    editTextTvShow.setOnFocusChangeListener((view, hasFocus) -> onTvShowFocusChanged((View) view, hasFocus));
    bindValidation(episodeTitleEdit, episodeLayoutEditText);
    bindValidation(movieTitleEdit, movieLayoutEditText);
    bindValidation(seasonNumber, seasonNumberLayout);
    bindValidation(episodeNumber, episodeNumberLayout);

    // In episode mode the stored title is the show name, shown in the selector header.
    if (torrent.hasSourceInfo()) {
      tvShowTitle.setText(torrent.title);
    }

    tvShowTextWatcher = new TextWatcherBuilders.TextWatcherBuilder().afterTextChanged(this::onTvShowQueryChanged).build();
    addTvShow.setOnClickListener(this::onAddTvShowClicked);
    // editTextTvShow is left out on purpose: setOnFocusChangeListener replaces listeners, and it
    // already has its own at the earlier setup.
    attachFocusListeners(this.movieTitleEdit, this.episodeTitleEdit, this.episodeNumber, this.seasonNumber);
  }

  private void attachFocusListeners(EditText... inputs) {
    EditText[] arr = inputs;
    int len = arr.length;

    for (int i = 0; i < len; ++i) {
      EditText input = arr[i];
      // Each field hides the keyboard when it loses focus.
      input.setOnFocusChangeListener((view, hasFocus) -> hideKeyboardOnFocusLost(input, view, hasFocus));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppUtils.setImmersiveFlags(false, getWindow());
  }

  private void onCancelClicked(View v) {
    finish();
  }

  private void onConfirmClicked(View v) {
    TextView invalidField;
    // Layout visibility follows the switch through updateEpisodeVisibility, so this check and the
    // isChecked branch below agree. Fields are checked in the order given and the first blank one
    // wins; tvShowTitle is last, so a blank episode title is reported before a missing show.
    if (tvEpisodeLayout.getVisibility() == View.VISIBLE) {
      invalidField = findFirstInvalidField(episodeTitleEdit, seasonNumber, episodeNumber, tvShowTitle);
    } else {
      invalidField = findFirstInvalidField(movieTitleEdit);
    }

    if (invalidField != null) {
      // The show title is not typed, so instead of focusing it the selector opens and the
      // underline turns red.
      if (invalidField == tvShowTitle) {
        showTvShowSelector();
        updateUnderlineColor();
      } else {
        invalidField.requestFocus();
      }

      Toast.makeText(this, R.string.cannot_be_save, Toast.LENGTH_LONG).show();
    } else {
      ToBeEdited = torrent;
      // Genres are saved as the adapter's checked names, replacing the parsed ids loaded at start.
      ToBeEdited.fileIndexes = genreAdapter.getCheckedNames();
      if (switchCompat.isChecked()) {
        ToBeEdited.setSourceInfo(getTextOrEmpty(episodeTitleEdit),
                                                getTextOrEmpty(seasonNumber),
                                                getTextOrEmpty(episodeNumber));
      } else {
        ToBeEdited.setTitle(getTextOrEmpty(movieTitleEdit));
      }

      // The row is written first, then the session reloads, so callers seeing RESULT_OK read the
      // updated data.
      TorrentTable.updateRecord(this, ToBeEdited);
      torrentStore.reload();
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  private void onTvShowTitleClicked(View v) {
    showTvShowSelector();
  }

  private void onHideSelectorClicked(View v) {
    hideTvShowSelector();
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void selectTvShow(Stamp stamp) {
    tvShowTitle.setText(stamp.getLabel());
    tvShowSelection.addEntry(stamp);
    this.torrent.title = stamp.getLabel();
    // A real timestamp becomes the id; -1 (a custom entry from the add button) falls back to a
    // hash of the label.
    this.torrent.infoHash = stamp.getTimestamp() != -1
                                     ? String.valueOf(stamp.getTimestamp())
                                     : AppUtils.hashString(stamp.getLabel());
    TorrentItem existing = TorrentTable.findByPattern(this, this.torrent.infoHash);
    // An existing episode of the same show carries over its category and continues its group
    // number, e.g. group "4" gives "5"; a missing or non-numeric group gives 1 via
    // parseNextNumber.
    if (existing != null && existing.hasSourceInfo()) {
      this.torrent.category = existing.category;
      this.torrent.group = String.valueOf(parseNextNumber(existing.group));
    } else {
      this.torrent.category = ConnectionInfo.decode((Object) "");
      this.torrent.group = MessageText.decode("");
    }

    // Details load asynchronously and may later overwrite infoHash and genres; the fields and the
    // sheet update right away.
    loadTvShowDetails(stamp);
    populateFields();
    hideTvShowSelector();
    updateUnderlineColor();
  }

  private int parseNextNumber(String text) {
    // Integer.parseInt throws NumberFormatException for null or non-digits, which the catch turns
    // into 1.
    try {
      int value = Integer.parseInt(text);
      return value + 1;
    } catch (Exception e) {
      return 1;
    }
  }

  private TextView findFirstInvalidField(TextView... fields) {
    TextView[] arr = fields;
    int len = fields.length;

    for (int i = 0; i < len; ++i) {
      TextView field = arr[i];
      if (isBlank(getTextOrEmpty(field))) {
        return field;
      }
    }

    // Null means every field has text, including when no fields are passed.
    return null;
  }

  private String getTextOrEmpty(TextView tvShowTitle) {
    return tvShowTitle != null ? tvShowTitle.getText().toString() : "";
  }

  private void populateFields() {
    // Empty category or group falls back to the decoded defaults, so the number fields are never
    // set from empty values.
    seasonNumber.setText(!TextUtils.isEmpty(torrent.category) ? torrent.category : ConnectionInfo.decode((Object) ""));
    episodeNumber.setText(!TextUtils.isEmpty(torrent.group) ? torrent.group : MessageText.decode(""));
  }

  private boolean isBlank(String textOrEmpty) {
    // Whitespace-only text counts as blank, e.g. "  " trims to "" and returns true; null returns
    // false.
    return textOrEmpty != null && TextUtils.isEmpty(textOrEmpty.trim());
  }

  private void showTvShowSelector() {
    // Preselects the current title in the stored list before the sheet expands.
    tvShowSelection.selectByName(this.torrent.title);
    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    hideSelectTvShow.setAlpha(0.0F);
    hideSelectTvShow.setVisibility(View.VISIBLE);
    // The scrim fades from 0 to 0.7 alpha over 200 ms after a 200 ms delay, letting the sheet
    // start opening first.
    hideSelectTvShow.animate()
        .setInterpolator(new AccelerateInterpolator())
        .alpha(0.7F)
        .setDuration(200L)
        .setStartDelay(200L)
        .start();
    editTextTvShow.setBackground(getResources().getDrawable(R.drawable.edit_text_select_tv_show_background));
  }

  private void hideTvShowSelector() {
    AppUtils.hideKeyboard(editTextTvShow);
    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    hideSelectTvShow.clearAnimation();
    hideSelectTvShow.setAlpha(0.0F);
    // INVISIBLE rather than GONE keeps the scrim's layout space while it stops showing.
    hideSelectTvShow.setVisibility(View.INVISIBLE);
    updateUnderlineColor();
  }

  private static void hideKeyboardOnFocusLost(EditText input, View view, boolean hasFocus) {
    if (!hasFocus) {
      AppUtils.hideKeyboard(input);
    }

  }

  private void bindValidation(final EditText input, final TextInputLayout layout) {
    input.addTextChangedListener(
        new TextWatcherBuilders.TextWatcherBuilder().afterTextChanged(editable -> validateLayout(layout, editable)).build());
  }

  private void validateLayout(TextInputLayout layout, Editable editable) {
    // Blank input sets the decoded error text on the layout; any other input sets an empty string.
    layout.setError(isBlank(editable.toString()) ? ConnectionInfo.decode((Object) "") : "");
  }

  void updateEpisodeVisibility(boolean visible) {
    movieTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
    movieLayoutEditText.setVisibility(visible ? View.GONE : View.VISIBLE);
    tvEpisodeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void onTvShowFocusChanged(final View view, final boolean hasFocus) {
    addTvShow.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    // The hint clears while typing and returns on focus loss; the add button is likewise hidden
    // only while focused.
    editTextTvShow.setHint(hasFocus ? "" : getString(R.string.add_new_tv_show));
  }

  private void setupTvShowList() {
    rvTvShow.setItemAnimator(null);
    rvTvShow.setAdapter(tvShowAdapter);
    rvTvShow.setLayoutManager(new LinearLayoutManager(this));
    androidx.recyclerview.widget.DividerItemDecoration divider =
        new androidx.recyclerview.widget.DividerItemDecoration(rvTvShow.getContext(), 1);
    divider.setDrawable(getResources().getDrawable(R.drawable.divider_tv_show));
    rvTvShow.addItemDecoration(divider);
  }

  private void onTvShowQueryChanged(Editable text) {
    boolean isEmpty = isBlank(text.toString());
    addTvShow.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    // Blank queries hide the add button and show the stored selections instead of searching.
    if (!isEmpty) {
      editTextTvShow.setBackground(getResources().getDrawable(R.drawable.edit_text_select_tv_show_background));
      // Without a network nothing is fetched and the current list stays.
      if (NetworkUtils.isNetworkAvailable(this)) {
        // Disposing the previous subscription drops its pending delayed result, so with the 300 ms
        // delay only the most recent query in a burst of typing updates the list.
        if (this.disposable != null && !this.disposable.isDisposed()) {
          this.disposable.dispose();
        }

        this.disposable = this.tvShowRepository.getSeasonList(text.toString())
            .delay(300L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(js -> this.showTvShowSuggestions(text, js), e -> onError(e));
      }
    } else {
      editTextTvShow.setBackground(getResources().getDrawable(R.drawable.underline_episode));
      tvShowAdapter.submitList(tvShowSelection.getItems());
    }

  }

  private static void onError(Throwable throwable) {
  }

  private void onAddTvShowClicked(View v) {
    String text = getTextOrEmpty(editTextTvShow);
    if (!isBlank(text)) {
      // A typed name becomes a Stamp with timestamp -1, so selectTvShow derives infoHash from the
      // label hash.
      selectTvShow(new Stamp(text, -1L));
    } else {
      Toast t = Toast.makeText(this, R.string.cannot_be_save, Toast.LENGTH_LONG);
      t.setGravity(Gravity.CENTER, 0, 0);
      t.show();
    }
  }

  private void showTvShowSuggestions(Editable query, FileItem[] response) {
    // The network response is narrowed by tvShowSelection against the query text that started this
    // request.
    List<TvShow> filtered = tvShowSelection.filterItems(response, query.toString());
    tvShowAdapter.submitList(filtered);
  }

  private void onEpisodeSwitchChanged(CompoundButton button, boolean checked) {
    this.updateEpisodeMode(checked);
    // Text moves from the field being hidden to the one being shown: turning the switch on copies
    // the movie title into the episode title, turning it off copies back.
    View source = checked ? this.movieTitleEdit : this.episodeTitleEdit;
    View destination = checked ? this.episodeTitleEdit : this.movieTitleEdit;
    EditText edit = (EditText) destination;
    Editable text = ((EditText) source).getText();
    edit.setText(text);
    // Entering episode mode opens the selector at once, since a show is required to save.
    if (checked) {
      this.showTvShowSelector();
    }

  }

  private void updateEpisodeMode(boolean episodeMode) {
    updateTitleForType();
    updateSwitchColors(episodeMode);
    updateEpisodeVisibility(episodeMode);
    // Season and episode fields are refreshed only in episode mode.
    if (episodeMode) {
      populateFields();
    }

  }

  private void updateSwitchColors(boolean episodeMode) {
    movie.setTextColor(getResources().getColor(episodeMode ? R.color.text_switch_not_active : android.R.color.white));
    tvEpisode.setTextColor(getResources().getColor(episodeMode ? android.R.color.white : R.color.text_switch_not_active));
  }

  private void loadTvShowDetails(Stamp stamp) {
    // DetailsObserver receives the result and passes it to applyTvShowDetails with the stamp that
    // started the request.
    this.tvShowRepository
        .getMediaItem(stamp.getLabel())
        .subscribe(new DetailsObserver<>(show -> this.applyTvShowDetails(stamp, show)));
  }

  private void applyTvShowDetails(Stamp stamp, TorrentMetadata show) {
    this.genreAdapter.submitList(
        this.genreMapper.mapGenres(
            show.getPieceSizes()));
    // Only a positive getSizeBytes value records the entry and overrides the infoHash set in
    // selectTvShow.
    if (show.getSizeBytes() > 0L) {
      this.tvShowSelection.putEntry(stamp, show.getSizeBytes());
      this.torrent.infoHash = String.valueOf(show.getSizeBytes());
    }
  }

  private void updateTitleForType() {
    // A tag matching neither constant leaves the movie and episode layout unchanged.
    if (torrent != null && torrent.tag != null) {
      String tag = this.torrent.tag;
      int hashCode = tag.hashCode();
      // The tag is matched by its hash first, then against the decoded constant
      if (hashCode == 73725445 && tag.equals(ConnectionInfo.decode((Object) ""))) {
        setTitleLabels(R.string.music, R.string.music_title);
      } else if (hashCode == 75532016 && tag.equals(MessageText.decode(""))) {
        setTitleLabels(R.string.other, R.string.title);
      }
    }
  }

  private void setTitleLabels(int r, int r2) {
    // Both matched types drop the movie/episode switch and the genre section; only the labels
    // differ.
    switchCompat.setVisibility(View.GONE);
    tvEpisode.setVisibility(View.GONE);
    movie.setText(getResources().getString(r));
    movieTitle.setText(getResources().getString(r2));
    genreLayout.setVisibility(View.GONE);
    genreSeparator.setVisibility(View.GONE);
  }
}
