/*
 * Binds to TorrentService as its ServiceConnection and drives torrent rows stored in TorrentTable.
 * Rows with hashRequired set go to the Scheduler, and other rows go to the service or to a
 * DownloadTask. Binding happens in two steps. The first attachListener binds the service;
 * onServiceConnected then stores it, notifies waiting ReadyListeners and calls attachListener
 * again. That second call sets serviceBound and resumes every stored row. Most row work is read
 * from a cursor on the calling thread and then handed to TaskRunner.
 */
package torrent.safe.watch.control;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.data.SessionHolder;
import torrent.safe.watch.data.torrent_downloader.DownloadTask;
import torrent.safe.watch.data.torrent_downloader.TorrentService;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.fetch.TorrentFetcher;
import torrent.safe.watch.data.torrent_downloader.events.TorrentListener;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.data.torrent_downloader.model.TorrentSnapshot;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.util.LinkUtils;

public final class TorrentManager implements ServiceConnection
{
    /**
     * Each listener is called once, after the service is available, and then dropped.
     */
    public interface ReadyListener { void onReady(); }
    private final Context context;
    private TorrentService service;
    private Scheduler scheduler;
    private torrent.safe.watch.data.DownloadTask settings;
    /**
     * A copy-on-write list lets notifyReady remove listeners while it iterates.
     */
    private CopyOnWriteArrayList<ReadyListener> listeners=new CopyOnWriteArrayList<>();
    /**
     * Set only by the first attachListener call after the service is stored; later calls resume
     * the session instead of resuming every row.
     */
    private boolean serviceBound;
    /**
     * These three values are always sent together to setRateLimits.
     */
    private int sortOrder, filterMode, groupMode;
    public TorrentManager(Context context,Scheduler scheduler,NetworkMonitor pref,torrent.safe.watch.data.DownloadTask settings) {
    this.context=context;
        this.scheduler=scheduler;this.settings=settings;
        // Whenever the network monitor reports true while the service is bound, every stored row
        // is started again.
        pref.addListener(this::reloadIfBound,false);
    }
    private void startFromCursor(Cursor c)
    {
        // The item is read from the cursor before the task is queued, because forEachRow closes
        // the cursor right after the callback returns.
        TorrentItem item=TorrentTable.fromCursor(c);
        TaskRunner.run(()->{startTorrent(item);});
    }
    private void forEachRow(Cursor cursor,RowCallback cb) {
        // Visits every row in order and then closes the cursor, including when it is empty.
        if (cursor != null&&cb!=null) {
        if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        do cb.onRow(cursor); while(cursor.moveToNext());
        cursor.close();
        } else cursor.close();
    }
    }
    private void stopTorrentsUnderPath(String path,Cursor c){
        TorrentItem ti=TorrentTable.fromCursor(c);
        // Rows with status 1001 are skipped. The match is a plain string prefix, so a path of /a/b
        // also matches a file at /a/bc.
        if(1001!=ti.status&&ti.file.getAbsolutePath().startsWith(path)){
        stopTorrentOrMagnet(ti);
        }
    }
    private static void accumulateSizeUnderPath(String path,long[] sizes,Cursor c) {
        TorrentItem ti=TorrentTable.fromCursor(c);
        // Adds sizeBytes minus lastUpdated for each match; for example, size 1000 and lastUpdated
        // 400 add 600.
        if(ti.file.getAbsolutePath().startsWith(path))sizes[0]+=ti.sizeBytes-ti.lastUpdated;
    }
    private static void releaseTorrentService(TorrentService svc,TorrentItem item,Context ctx){
        final String id=TorrentFetcher.sendRequest(svc,item.comment,item.uri.toString());
        // The service is asked to stop only when an id came back and a service exists; a row that
        // was downloading is then stored with status 1001.
        if(!TextUtils.isEmpty(id)&&svc!=null)svc.stopTorrent(id);
        if(ctx!=null&&TorrentStates.downloading==item.status) {
        item.status=1001;
        TorrentTable.updateCount(ctx,item);
    }
    }
    public static void stopTorrentAsync(TorrentItem item,TorrentService svc,Context ctx) {
if(item==null)return;
        TaskRunner.run(()->{releaseTorrentService(svc,item,ctx);});
    }
    private void updateMissingName(Cursor c) {
        TorrentItem ti=TorrentTable.fromCursor(c);
        // Only hashRequired, non-sequential rows with an empty tracker get the file name of their
        // uri stored as tracker.
        if(ti.hashRequired&&!ti.sequential&&TextUtils.isEmpty(ti.tracker)) {
        ti.tracker=LinkUtils.fileNameFromUri(ti.uri);
        TorrentTable.updateCount(context,ti);
    }
    }
    private void deleteTorrent(TorrentItem item,boolean actual){
        // Scheduler rows are removed by uri and service rows by their resolved id; in both cases
        // the table row is deleted afterwards.
        if(item.hashRequired) scheduler.remove(item.uri.toString());
        else {
        String id=getTorrentPath(item);
        if(!TextUtils.isEmpty(id)&&service!=null) service.removeTorrent(id);
    }
        TorrentTable.deleteTorrent(context,item);
        // With actual set, files are deleted as well: the path in comment for sequential items,
        // otherwise item.file, and only when item.file exists.
        if(actual&&item.file.exists())org.apache.commons.io.FileUtils.deleteQuietly(item.sequential?new File(item.comment):item.file);
    }
    private void reloadIfBound(boolean state){
        if(state&&serviceBound)startAll();
    }
    private void resumeFromCursor(Cursor c){
        TorrentItem item=TorrentTable.fromCursor(c);
        TaskRunner.run(()->{resumeTorrent(item);});
    }
    private void insertTorrent(TorrentItem item){
        Uri uri=TorrentTable.insert(context,item);
        if(uri!=null){
        // The new row id comes from the insert uri; if the insert gave no uri, no task runs.
        item.downloadId=ContentUris.parseId(uri);
        TaskRunner.run(()->{runTorrentTask(item);});
    }
    }
    private void applyFilters(){
        if(service!=null)service.setRateLimits(sortOrder,filterMode,groupMode);
    }
    private void queueMagnet(TorrentItem ti){
        scheduler.pause(ti.uri.toString());
    }
    private void notifyReady(){
        // Listeners stay queued until a service is present.
        if(service!=null&&listeners.size()>0) {
        for(ReadyListener r:listeners) {
        r.onReady();
        listeners.remove(r);
    }
    }
    }
    private void startTorrent(TorrentItem t) {
        // A row with status 1002 is stored as downloading before its task runs.
        if(1002==t.status) {
        t.status=TorrentStates.downloading;
        TorrentTable.updateCount(context,t);
    }
        new DownloadTask(context,service,settings,t).run();
    }
    private void scheduleViewUpdate(){
        TaskRunner.run(this::applyFilters);
    }
    private void resumeTorrent(TorrentItem ti) {
        // Rows that are not done are stored with priority reset to 0; scheduler rows are then
        // started in the scheduler, and the rest run as a DownloadTask.
        if(1002==ti.status&&!ti.hashRequired) ti.status=TorrentStates.downloading;
        if(!TorrentStates.isDone(ti.status)) {
        ti.priority=0;
        TorrentTable.updateCount(context,ti);
    }
        if(ti.hashRequired) scheduler.start(ti);
        else new DownloadTask(context,service,settings,ti).run();
    }
    private void resumeAll(){
        forEachRow(TorrentTable.queryAll(context),this::resumeFromCursor);
    }
    private void unqueueMagnet(TorrentItem ti) {scheduler.cancel(ti.uri.toString());}
    private void fillMissingNames(){
        forEachRow(TorrentTable.queryAll(context),this::updateMissingName);
    }
    private void runTorrentTask(TorrentItem t){new DownloadTask(context,service,settings,t).run();}
    private void startAll(){
        forEachRow(TorrentTable.queryAllSorted(context),this::startFromCursor);
    }
    private boolean mergeExisting(TorrentItem ti){
        boolean ret=false;
        // Looks rows up by the hash selection built from tracker; the first match overwrites
        // fields of ti, and true means a match was found.
        Cursor cursor=TorrentTable.query(context,null,TorrentTable.getHashSelection(ti.tracker),null,null);
        if(cursor!=null) {
        if(cursor.getCount()>0) {
        ret=true;
        cursor.moveToFirst();
        TorrentDbMapper.fillFromCursor(ti,cursor);
    }
        cursor.close();
    }
        return ret;
    }
    private void restartTorrentTask(TorrentItem item){
        new DownloadTask(context,service,settings,item).run();
    }
    public int countActiveTorrents(boolean download){
        // Returns 0 while no service is connected.
        return service!=null?service.getTransferRate(download):0;
    }
    public long getSizeUnderPath(final String path){
        // A one-element array lets the lambda add to the total.
        final long[] sizes=new long[1];
        forEachRow(TorrentTable.queryUnfinished(context),c->accumulateSizeUnderPath(path,sizes,c));
        return sizes[0];
    }
    public void shutdown() {
        // Stopping and unbinding happen only while a service is held, but serviceBound is cleared
        // in every case.
        if(service!=null) {
        context.stopService(TorrentService.createIntent(context));
        service=null;
        context.unbindService(this);
    }
        serviceBound=false;
    }
    public void setFilterMode(int mode){
        filterMode=mode;
        scheduleViewUpdate();
    }
    public void stopTorrent(TorrentItem item) {
        // Scheduler items are paused by uri; the others are stopped in the service off the calling
        // thread.
        if(item.hashRequired) TaskRunner.run(()->{queueMagnet(item);});
        else stopTorrentAsync(item,service,context);
    }
    public void replaceSourceUri(TorrentItem ti,String path) {
        // The changed uri, zero size and empty extraData are set on the result of copy() before it
        // is added to the scheduler.
        TorrentItem cp=ti.copy();
        cp.uri=Uri.parse(path);
        cp.sizeBytes=0;
        cp.extraData="";
        scheduler.add(cp);
    }
    public void deleteTorrentAsync(TorrentItem item,boolean actual)
    {
        // Runs on the RxJava io scheduler rather than TaskRunner's default.
        TaskRunner.runOn(()->{deleteTorrent(item,actual);},io.reactivex.schedulers.Schedulers.io());
    }
    public void applyTorrentSetting(TorrentSnapshot s,TorrentListener cb) {
        if(service!=null)service.startDownload(s,cb);
    }
    public void attachObserver(TorrentListener obs){
        if(service!=null)service.addDownloadListener(obs);
    }
    public void attachListener(ReadyListener listener) {
        // The first call binds the service; the next call, made from onServiceConnected, marks it
        // bound, fills missing names and resumes all rows; any later call only resumes the
        // session.
        if(listener!=null)listeners.add(listener);
        if(serviceBound)notifyReady();
        if(service==null)context.bindService(TorrentService.createIntent(context),this,Context.BIND_AUTO_CREATE);
        else {
        if(serviceBound)service.resumeSession();
        else{
        serviceBound=true;
        fillMissingNames();
        resumeAll();
    }
    }
    }
    /**
     * Both the bound flag and a live service are required.
     */
    boolean isConnected() {return serviceBound&&service!=null;}
    public void stopTorrentsForPath(String path) {
        forEachRow(TorrentTable.queryUnfinished(context),c->stopTorrentsUnderPath(path,c));
    }
    public String getDownloadPath(TorrentItem item) {
        // Gives an empty string when there is no service or when findFilePath returns null.
        String apath=service==null?"":
        service.findFilePath(getTorrentPath(item),item.fileName,item.file.getAbsolutePath());
        return apath==null?"":apath;
    }
    public void setSortOrder(int order){
        sortOrder=order;
        scheduleViewUpdate();
    }
    public void removeObserver(TorrentListener cb){
        if(service!=null)service.removeDownloadListener(cb);
    }
    public void pauseService(){
        if(service!=null)service.pauseSession();
    }
    public void stopTorrentOrMagnet(TorrentItem item){
        // Unlike stopTorrent, scheduler items are cancelled here rather than paused.
        if(item.hashRequired)TaskRunner.run(()->{unqueueMagnet(item);});
        else stopTorrentAsync(item,service,context);
    }
    public void setGroupMode(int value){
        groupMode=value;
        scheduleViewUpdate();
    }
    public boolean hasTorrents(){return TorrentTable.hasTorrents(context);}
    public void removeTorrent(TorrentItem item){
        // Scheduler items are resumed by uri and the method returns. Other items are resumed in
        // the service; a row with status 1001 or 1002 is then stored as downloading, and a 1002
        // row also gets its task run again.
        item.active=false;
        if(item.hashRequired) {scheduler.resume(item.uri.toString());return;}
        else {
        String path=getTorrentPath(item);
        if(!TextUtils.isEmpty(path)&&service!=null) service.resumeTorrent(path);
    }
        boolean isFinished=1001==item.status;
        if(isFinished||1002==item.status) {
        if(!isFinished){
        TaskRunner.run(()->{restartTorrentTask(item);});
    }
        item.status=TorrentStates.downloading;
        TorrentTable.updateCount(context,item);
    }
    }
    public void startScheduler()
    {
        if(scheduler!=null) scheduler.activate();
    }
    public void addTorrent(TorrentItem item) {
    // Does nothing without a service. After resolving, the item is inserted only when its tracker
    // is empty or no stored row matches; a matching row is copied into the item instead.
    if(service!=null){
        TorrentFetcher.resolveTorrent(context,service,item);
        if(TextUtils.isEmpty(item.tracker)||!mergeExisting(item)) {
        insertTorrent(item);
        SessionHolder.sync();
    }
}
}
    public void stopScheduler(){
        if(scheduler!=null) scheduler.deactivate();
    }
    public void restartTorrent(TorrentItem item)
    {
        // The reset status, paused flag and lastUpdated are stored before the recheck, so the
        // table reflects the restart even if no service is connected.
        item.status=1001;
        item.paused=false;
        item.lastUpdated=0;
        TorrentTable.updateCount(context,item);
        if(item.hashRequired) scheduler.start(item);
        else {
        String path=getTorrentPath(item);
        if(!TextUtils.isEmpty(path)&&service!=null) service.forceRecheck(path);
    }
    }
    /**
     * The current service is passed even when it is null.
     */
    public String getTorrentPath(TorrentItem ti){return TorrentFetcher.sendRequest(service,ti.comment,ti.uri.toString());}
    public void refreshService(){
        if(service!=null)service.pauseSession();
    }
    public void resumeService(){
        if(service!=null)service.resumeSession();
    }
    public void enqueueCopy(TorrentItem item){
        scheduler.enqueue(item.copy());
    }
    public void connectService(){ attachListener((ReadyListener)null);}
    @Override public void onServiceConnected(ComponentName cm,IBinder bn){
        // Order matters: the service is stored first so the filter update and notifyReady can use
        // it, then connectService performs the second attachListener pass that marks the service
        // bound.
        service = ((TorrentService.LocalBinder)bn).getService();
        scheduleViewUpdate();
        notifyReady();
        connectService();
    }
    /**
     * serviceBound is left set here, but isConnected still turns false because the service is
     * cleared.
     */
    @Override public void onServiceDisconnected(ComponentName name){service=null;}
}
