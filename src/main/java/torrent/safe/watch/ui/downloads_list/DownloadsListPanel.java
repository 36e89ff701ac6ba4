/*
 * Builds and refreshes one RecyclerView section of a downloads screen. The Builder wires optional
 * controls onto a container (a button, a sort spinner and a file-selection carousel). The panel
 * then pulls items from a ListSource on each refresh and feeds a DownloadsAdapter. The layout mode
 * fixes both the list shape and the refresh path. Plain lists are submitted whole, mode 3 derives
 * category keys, fills a spinner and shows one category, and grid mode goes through the adapter's
 * updateItems with a callback that updates counters and empty-result views.
 */
package torrent.safe.watch.ui.downloads_list;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.util.arrays.ArrayConstants.EmptyIntegerArray;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.ui.widget.NPAGridLayoutManager;
import torrent.safe.watch.ui.widget.NPALinearLayoutManager;
import torrent.safe.watch.util.AppUtils;
import torrent.safe.watch.util.SizeFormatter;
import torrent.safe.watch.util.ViewVisibility;

public class DownloadsListPanel {

  private FilterableListAdapter<TorrentItem, DownloadCardHolder> adapter;
  private TextView counterView, totalSizeView, labelView;
  private ViewGroup container;
  /**
   * The Builder's hasSelection, asked again on each refresh, so an active file selection keeps an
   * empty panel visible and helps decide whether no_files_found shows.
   */
  private final ItemFilter emptyCheck;
  /**
   * searchQuery is reused when grid mode resubmits; sortKey is the category shown in mode 3.
   */
  private String searchQuery, sortKey;
  private final SortSpinner sortSpinner;

  // 1 = compact horizontal list, 2 = grid, 3 = horizontal list filtered by the spinner's category
  private int layoutMode;
  private DownloadsListPanel.ListSource source;

  /**
   * Set only in grid mode; other modes give the adapter null.
   */
  private Runnable retryAction;

  private DownloadsListPanel(DownloadTask downloadTask, ViewGroup panel, View noResultsView, TorrentActionListener sortedListener, DownloadsListPanel.ListSource listSource, int layoutMode, ItemFilter emptyCheck) {
    this.container = panel;
    this.source = listSource;
    this.layoutMode = layoutMode;
    this.emptyCheck = emptyCheck;

    RecyclerView recyclerView = panel.findViewById(R.id.recycler);

    // Mode 0, which a Builder keeps when no mode method is called, is built here like 3 but
    // refreshed on the plain submitList path like 1.
    if (layoutMode != 1) {
      if (layoutMode == 2) {
        adapter = new DownloadsAdapter(downloadTask, sortedListener, listSource.getKey());
        retryAction = () -> updateNoResults(panel, noResultsView);
      } else {
        adapter = new DownloadsAdapter(downloadTask, sortedListener, listSource.getKey());
      }
    } else {
      adapter = new DownloadsAdapter(downloadTask, sortedListener, listSource.getKey(), true);
    }

    recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
    recyclerView.setAdapter(adapter);
    if (layoutMode == 2) {
      // Grid cells get 14dp below and 3dp per side, so adjacent cells sit 6dp apart.
      recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView adapter, RecyclerView.State state) {
          outRect.bottom = AppUtils.dpToPx(view.getResources(), 14);
          outRect.right = AppUtils.dpToPx(view.getResources(), 3);
          outRect.left = AppUtils.dpToPx(view.getResources(), 3);
        }
      });
    }
    // container is assigned first because computeColumnCount reads it.
    recyclerView.setLayoutManager(
        layoutMode == 2 ?
            new NPAGridLayoutManager(panel.getContext(), computeColumnCount()) :
            new NPALinearLayoutManager(panel.getContext(), RecyclerView.HORIZONTAL, false)
    );

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    this.counterView = panel.findViewById(R.id.counter);
    this.totalSizeView = panel.findViewById(R.id.total_size);
    this.labelView = panel.findViewById(R.id.label);
    this.sortSpinner = panel.findViewById(R.id.spinner);
  }

  /**
   * Orders by the integers parseIntSafe returns, so numeric keys sort by value: 2 comes before 10,
   * where string order would reverse them.
   */
  private static int compareKeys(String a, String b) {
    return Integer.compare(AppUtils.parseIntSafe(a), AppUtils.parseIntSafe(b));
  }

  /**
   * Exact, case-sensitive category match in original order; a null list gives an empty list, and
   * key is only dereferenced inside the loop, so a null key passes when there are no items.
   */
  private List<TorrentItem> filterByKey(List<TorrentItem> torrentItemList, String key) {
    ArrayList<TorrentItem> filteredList = new ArrayList<>();
    if (torrentItemList != null)
      for (TorrentItem torrentItem : torrentItemList) {
        if (key.equals(torrentItem.category))
          filteredList.add(torrentItem);
      }
    return filteredList;
  }

  /**
   * getItems asks torrentSource again on every call and yields null without one; the key stays
   * fixed and becomes the adapter's query.
   */
  public static DownloadsListPanel.ListSource createSource(final String key, final DownloadsListPanel.TorrentSource torrentSource) {
    return new DownloadsListPanel.ListSource() {
      @Override
      public List<TorrentItem> getItems() {
        if (torrentSource != null)
          return torrentSource.getTorrents();
        return null;
      }

      @Override
      public String getKey() {
        return key;
      }
    };
  }

  /**
   * Grid mode's callback: counters come from the adapter's current list, and the empty-result
   * views are switched in a posted message, so they see the item count after the current UI work.
   */
  private void updateNoResults(final ViewGroup panel, final View noResultsView) {
    updateCounters(this.adapter.getCurrentList());
    final TextView countView = panel.findViewById(R.id.no_results_text);
    if (countView != null) {
      countView.post(() -> applyEmptyVisibility(countView, panel, noResultsView));
    }
  }

  /**
   * 8 and 0 are GONE and VISIBLE: items hide the empty text, web search button and no-result image
   * and show the label, counter and the Builder's custom view; no items flip both groups.
   */
  private void applyEmptyVisibility(TextView emptyText, ViewGroup panel, View noResultsView) {
    boolean hasItems = adapter != null && adapter.getItemCount() > 0;
    ViewVisibility.setVisibility(
        hasItems ? 8 : 0,
        emptyText,
        panel.findViewById(R.id.btn_web_search),
        panel.findViewById(R.id.img_no_result_search)
    );
    ViewVisibility.setVisibility(
        hasItems ? 0 : 8,
        panel.findViewById(R.id.label),
        counterView,
        noResultsView
    );
  }

  /**
   * Under two categories there is nothing to choose, so the spinner hides. Any adapter other than
   * a SeasonSpinnerAdapter, such as the one withSortSpinner installs, is replaced.
   */
  private void updateSortSpinner(ArrayList<String> arrayList) {
    if (arrayList == null || arrayList.size() < 2 || this.sortSpinner == null) {
      if (this.sortSpinner != null)
        this.sortSpinner.setVisibility(8);
      return;
    }
    SpinnerAdapter spinnerAdapter = this.sortSpinner.getAdapter();
    if (spinnerAdapter instanceof SeasonSpinnerAdapter)
      ((SeasonSpinnerAdapter) spinnerAdapter).updateSeasons(arrayList, this.sortKey);
    else {
      this.sortSpinner.setAdapter(new SeasonSpinnerAdapter(this.container.getContext(), item -> onSortSelected(item), arrayList, this.sortKey));
    }
    this.sortSpinner.setVisibility(0);
  }

  /**
   * Needs a non-null list whenever counterView exists. It counts unselected items, shows a total
   * of zero or less as empty text, and writes each view only when its text changes.
   */
  private void updateCounters(List<TorrentItem> items) {
    if (counterView != null) {
      int unselected = 0;
      for (TorrentItem item : items)
        if (!item.getSelected()) unselected++;
      String newCount = String.valueOf(unselected);
      if (!newCount.equals(counterView.getText().toString()))
        counterView.setText(newCount);
    }

    if (totalSizeView != null) {
      long size = AppUtils.totalSize(items);
      String newSize = size > 0 ? SizeFormatter.format(size, true) : "";
      if (!newSize.equals(totalSizeView.getText().toString()))
        totalSizeView.setText(newSize);
    }
  }

  private void onSortSelected(SeasonItem selectedItem) {
    this.sortKey = selectedItem.value;
    this.sortSpinner.onDetachedFromWindow();
    reload();
  }

  private void updateLabel(List<TorrentItem> list) {
    String label;

    if (list != null && list.size() >= 1 && this.labelView != null) {
      label = list.get(0).title;
      if (!label.equals(this.labelView.getText().toString())) {
        this.labelView.setText(label);
      }
    }
  }

  /**
   * Columns are the screen width less 16dp, divided by 112dp and truncated. Example: a 1080-pixel
   * screen where dpToPx gives 48 and 336 pixels yields (1080 - 48) / 336 = 3.07, so 3 columns.
   */
  private int computeColumnCount() {

    return (int) (
        ((float) (this.container.getResources().getDisplayMetrics().widthPixels -
            AppUtils.dpToPx(this.container.getResources(), 16))) /
            (float) AppUtils.dpToPx(this.container.getResources(), 112)
    );
  }

  /**
   * Distinct categories are kept in first-seen order, then sorted: 2, 1, 2, 10 give [2, 1, 10],
   * sorted to [1, 2, 10], so refresh would default to 1.
   */
  private ArrayList<String> collectSortKeys(List<TorrentItem> torrentItemList) {
    ArrayList<String> keysList = new ArrayList<>();
    if (torrentItemList != null) {
      for (TorrentItem torrentItem : torrentItemList) {
        if (!keysList.contains(torrentItem.category)) {
          keysList.add(torrentItem.category);
        }
      }
      if (keysList.size() > 1) {
        Collections.sort(keysList, (o1, o2) -> compareKeys(o1, o2));
      }
    }
    return keysList;
  }

  public ViewGroup getContainer() {
    return this.container;
  }

  /**
   * The Integer tag remembers the icon set last, so passing the same resId again skips
   * setImageResource.
   */
  public void setButtonIcon(int resId) {
    View button = this.container.findViewById(R.id.button);
    if (button instanceof ImageView) {
      Object tag = button.getTag();
      if (!(tag instanceof Integer) || ((Integer) tag).intValue() != resId) {
        button.setTag(Integer.valueOf(resId));
        ((ImageView) button).setImageResource(resId);
      }
    }
  }

  public void submit(String query, Runnable action, List<TorrentItem> list) {
    this.searchQuery = query;
    if (this.adapter != null) {
      this.adapter.updateItems(query, action, list);
    }
  }

  public void submitQuery(String query, List<TorrentItem> list) {
    this.searchQuery = query;
    submit(query, this.retryAction, list);
  }

  public void refresh(boolean clearFirst) {
    if (this.source == null || this.adapter == null) {
      return;
    }
    List<TorrentItem> items = this.source.getItems();
    // Hidden when there are no items and no file selection is active; a selection keeps even an
    // empty panel shown.
    this.container.setVisibility((items == null || items.size() <= 0) && !this.emptyCheck.matches() ? 8 : 0);
    if (this.container.getVisibility() == 0) {
      int mode = this.layoutMode;
      if (mode != 2) {
        if (mode != 3) {
          if (clearFirst) {
            this.adapter.submitList(null);
          }
          this.adapter.submitList(items);
        } else {
          updateLabel(items);
          ArrayList<String> sortKeys = collectSortKeys(items);
          // A missing or stale sort key falls back to the first sorted key; there is none in an
          // empty or null list, which can reach here only when the selection check keeps the panel
          // visible.
          if (!sortKeys.isEmpty() && (this.sortKey == null || !sortKeys.contains(this.sortKey))) {
            this.sortKey = sortKeys.get(0);
          }
          updateSortSpinner(sortKeys);
          // Only the chosen category reaches the adapter; the counters below still count the full
          // item list.
          this.adapter.submitList(filterByKey(items, this.sortKey));
        }
      } else {
        // Grid mode resubmits only when the source count differs from the adapter's, going through
        // submitQuery so the search query and callback apply again.
        if (items != null && items.size() != this.adapter.getItemCount()) {
          submitQuery(this.searchQuery, items);
        }
      }
      View noFilesView = this.container.findViewById(R.id.no_files_found);
      if (noFilesView != null) {
        // Shown only for an active selection with an empty, non-null list; otherwise INVISIBLE,
        // which keeps its layout space.
        noFilesView.setVisibility(this.emptyCheck.matches() && items != null && items.size() == 0 ? 0 : 4);
      }
      // Grid mode's counters come from the callback instead.
      if (this.layoutMode != 2) {
        updateCounters(items);
      }
    }
  }

  public void reload() {
    refresh(false);
  }

  public static class Builder {

    /**
     * 0 until a mode method runs; asListMode, withCustomView and asSearchMode each overwrite it,
     * so the last call wins.
     */
    private int mode;
    private View customView;
    private ViewGroup container;
    private EmptyIntegerArray selectionState;
    private DownloadTask repository;
    private ListSource sourceProvider;
    private TorrentActionListener sortProvider;

    public Builder(DownloadTask downloadTask, ViewGroup viewGroup, TorrentActionListener actionListener) {
      this.repository = downloadTask;
      this.container = viewGroup;
      this.sortProvider = actionListener;
    }

    /**
     * CheckedTextView does not toggle itself on click, so an unchecked 'all' clears the selection
     * and a checked one does nothing; onSelectionChanged sets the mark.
     */
    private static void onAllChecked(CheckedTextView checkedTextView, EmptyIntegerArray fileState, View v) {
      if (!checkedTextView.isChecked()) {
        fileState.setValue(new Integer[0]);
      }
    }

    private static void onSortChanged(final ValueStore<Integer> sortConfig, final SortSpinner sortSpinner, final SortToggle item) {
      sortConfig.setValue(item.getPosition());
      sortSpinner.onDetachedFromWindow();
    }

    /**
     * Carousel picks go into the selection state; its listener, added in withFileSelection,
     * updates the views.
     */
    private static void onCarouselChanged(EmptyIntegerArray selectedItemIndexes, CarouselAdapter carousel) {
      selectedItemIndexes.setValue(carousel.getSelectedIds());
    }

    /**
     * Checks 'all' exactly when no id is selected.
     */
    private static void onSelectionChanged(CarouselAdapter adapter, GenreList fileStore, View carouselView, CheckedTextView checkedTextView, Integer[] ids) {
      adapter.submitList(fileStore.formatLabel(carouselView.getResources(), fileStore.selectedNames(ids)));
      if (checkedTextView != null)
        checkedTextView.setChecked(ids.length == 0);
    }

    private boolean hasSelection() {
      return this.selectionState != null && this.selectionState.getCurrent().length > 0;
    }

    public DownloadsListPanel.Builder asSearchMode() {
      this.mode = 3;
      return this;
    }

    public DownloadsListPanel.Builder withButtonListener(View.OnClickListener onClickListener) {
      View button = this.container != null ? this.container.findViewById(R.id.button) : null;
      if (button != null) {
        button.setOnClickListener(onClickListener);
      }
      return this;
    }

    public DownloadsListPanel.Builder withCustomView(View view) {
      this.customView = view;
      this.mode = 2;
      return this;
    }

    /**
     * Needs a non-null container. The spinner starts at sortConfig's position and writes picks
     * back; in mode 3 the panel later replaces this adapter with a SeasonSpinnerAdapter.
     */
    public DownloadsListPanel.Builder withSortSpinner(ValueStore<Integer> sortConfig) {
      View spinnerView = this.container.findViewById(R.id.spinner);

      if (spinnerView instanceof SortSpinner) {
        final SortSpinner sortSpinner = (SortSpinner) spinnerView;
        sortSpinner.setAdapter(new SortSpinnerAdapter(spinnerView.getContext(), sortConfig.getCurrent().intValue(), item -> onSortChanged(sortConfig, sortSpinner, item)));
      }
      return this;
    }

    /**
     * The selection state serves hasSelection even without a carousel, but the listener that syncs
     * the carousel and the 'all' mark is added only when the carousel view is a RecyclerView.
     */
    public DownloadsListPanel.Builder withFileSelection(final GenreList fileStore, final EmptyIntegerArray fileState) {
      this.selectionState = fileState;
      final CarouselAdapter carousel = new CarouselAdapter();
      CheckedTextView checkedTextView = (CheckedTextView) this.container.findViewById(R.id.all);
      if (checkedTextView != null) {
        checkedTextView.setOnClickListener(v -> onAllChecked(checkedTextView, fileState, v));
      }
      final View carouselView = this.container.findViewById(R.id.carousel);
      if (carouselView instanceof RecyclerView) {
        fileState.addListener((StateListener<Integer[]>) ids -> onSelectionChanged(carousel, fileStore, carouselView, checkedTextView, ids));
        carousel.setListener(() -> onCarouselChanged(fileState, carousel));
        RecyclerView recyclerView = (RecyclerView) carouselView;
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(carousel);
        recyclerView.setLayoutManager(new NPALinearLayoutManager(this.container.getContext(), RecyclerView.HORIZONTAL, false));
      }
      return this;
    }

    public DownloadsListPanel.Builder withSource(DownloadsListPanel.ListSource listSource) {
      this.sourceProvider = listSource;
      return this;
    }

    public DownloadsListPanel.Builder asListMode() {
      this.mode = 1;
      return this;
    }

    /**
     * Call withSource first, since the constructor reads the source's key; hasSelection goes in as
     * a method reference, so it is re-evaluated on each refresh.
     */
    public DownloadsListPanel build() {
      return new DownloadsListPanel(this.repository, this.container, this.customView, this.sortProvider, this.sourceProvider, this.mode, this::hasSelection);
    }
  }

  /**
   * getItems may return null, which refresh's visibility check treats as empty.
   */
  public interface ListSource {

    String getKey();

    List<TorrentItem> getItems();
  }

  public interface TorrentSource {

    List<TorrentItem> getTorrents();
  }
}
