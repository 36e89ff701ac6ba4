/*
 * Binds TorrentItem rows into DownloadCardHolder views, building each holder through the card
 * factory with the task, query, listener and compact flag fixed at construction. Item storage,
 * updateItems and the item count are left to FilterableListAdapter.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

public class DownloadsAdapter extends FilterableListAdapter {

  protected boolean compact;
  protected DownloadTask repository;
  protected String query;
  protected final TorrentActionListener sortConfig;

  DownloadsAdapter(DownloadTask downloadTask, TorrentActionListener sortedListener, String query) {
    this(downloadTask, sortedListener, query, false);
  }

  DownloadsAdapter(DownloadTask downloadTask, TorrentActionListener sortedListener, String query, boolean compact) {
    // PREVENT makes RecyclerView hold back any saved layout state, such as a scroll position, for
    // this adapter.
    setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
    this.repository = downloadTask;
    this.sortConfig = sortedListener;
    this.query = query;
    this.compact = compact;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createCardHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((DownloadCardHolder) holder, position);
  }

  @Override
  public void updateItems(String query, Runnable retryAction, List torrentItemList) {
    super.updateItems(query, retryAction, torrentItemList);
  }

  /**
   * Any exception from the cast or from bind is caught and dropped, leaving the holder with
   * whatever it showed before.
   */
  public void bindItem(DownloadCardHolder cardHolder, int position) {
    try {
      cardHolder.bind((TorrentItem) getItem(position));
    } catch (Exception unused) {
    }
  }

  /**
   * compact is true only through the four-argument constructor; the three-argument one passes
   * false.
   */
  public DownloadCardHolder createCardHolder(ViewGroup parent, int viewType) {
    return DownloadCardHolder.CardHolderFactory.create(this.repository, this.query, parent, this.sortConfig, this.compact);
  }

  @Override
  public int getItemCount() {
    return super.getItemCount();
  }
}
