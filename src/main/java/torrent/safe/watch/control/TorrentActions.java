/*
 * Decides whether torrent work may start, checking a settings flag, a suspend switch, stored
 * torrents, network connectivity and registered validators. It also uses the VPN state reported by
 * EnginePresenter to choose between starting the torrent service and running a caller's fallback
 * action. Public entry points such as runIfAllowed and scheduleResume post their work through
 * AppNavigator.runAction. The work ends in TorrentManager calls that bind, resume or pause the
 * service and switch its scheduler. The fields busy, suspended and subscription hold state shared
 * across these calls.
 */
package torrent.safe.watch.control;

import com.valtavo.connection.VpnState;

import java.util.ArrayList;
import java.util.Collection;

import torrent.safe.watch.R;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.components.Action;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.control.TorrentManager.ReadyListener;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

public final class TorrentActions {
    /**
     * validateAll checks validators in insertion order, and the first one reporting an error has
     * its message shown and stops the check.
     */
    public interface ActionValidator {
        boolean hasError();

      String getErrorMessage();
    }

    private final Collection<ActionValidator> validators=new ArrayList<>();

    private ValueHolder.ValueSubject preferencesStore;
    private AppNavigator view;
    private TorrentManager torrentManager;
    private EnginePresenter networkState;private NetworkMonitor preferences;
    /**
     * busy becomes true once startWithListener runs and nothing here clears it; suspended is set
     * only through setSuspended and makes canRun false.
     */
    private boolean busy,suspended;
    /**
     * A live, undisposed subscription is what isLoading reports; the callbacks below clear it on
     * completion or error.
     */
    private io.reactivex.disposables.Disposable subscription;
private static void resetValue(ValueHolder.BoolValue boolValue){
    boolValue.setValue(false);
}
/**
 * The interruption notification is cancelled only when the observed flag is false.
 */
private static void checkAndShowError(AppNavigator view, ValueHolder.BoolValue value) {
    if(!value.getValue())view.cancelInterruptionNotification();
}
    // Undoes the XOR obfuscation, alternating two keys from the last character backwards.
    public static String decode(Object obj)
    {
        // Works from the last index downward, XORing the last character with 123, the one before
        // it with 63, and alternating from there, so a character's key depends on its distance
        // from the end. An empty string gives an empty result, and a non-String argument fails the
        // cast.
        String str=(String)obj;
        int l=str.length();
        char[] buf=new char[l];
        int i=l-1;
        while(i>=0){
            buf[i]=(char)(str.charAt(i)^123);
            int j=i-1;
            // Stops once the position before index 0 is reached, which is how odd lengths end
            // without reading past the start.
            if(j<0)break;
            i=j-1;
            buf[j]=(char)(str.charAt(j)^63);
        }
        return new String(buf);
    }
    public TorrentActions(AppNavigator view,ValueHolder.ValueSubject subject,TorrentManager torrentManager,EnginePresenter st,NetworkMonitor monitor) {
        this.view=view;
        preferencesStore=subject;
        this.torrentManager=torrentManager;
        networkState=st;
        preferences=monitor;
        // Each change to the settings flag is passed to checkAndShowError.
        preferencesStore.addListener((ValueHolder.ValueListener)c->{checkAndShowError(view,c);},false);
    }
    private void onConnectionReady(ReadyListener listener) {
        startWithListener(listener);
    }
    private void handleNetworkChange(Action action){
        // With the VPN connected, this starts or retries when the service is bound, or binds it
        // otherwise; with the VPN not connected, the caller's action is handed to
        // notifyIfNoNetwork.
        if(VpnState.isConnected(networkState.getCurrent())){
            if(isConnected()){
                startOrRetry();
            }else{
                connectWithoutListener();
            }
        }else{
            notifyIfNoNetwork(action);
        }
    }

    private void startWithListener(ReadyListener listener) {
        busy=true;
        if(torrentManager!=null) {
            torrentManager.attachListener(listener);
            // Clears the settings flag after attaching, so isSettingsEnabled and canRun return
            // false until the flag is set again.
            preferencesStore.update(TorrentActions::resetValue);
        }
    }
    public void bindSubscription(io.reactivex.Completable observable){
        // Skips a new subscription while an earlier one is still live, so at most one subscription
        // is tracked at a time.
        if(isLoading())return;
        if(canStart()) {
            observable.subscribe(new CompletionCallback(){
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    super.onSubscribe(disposable);
                    subscription=disposable;
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    subscription=null;
                }
                @Override
                public void onComplete() {
                    super.onComplete();
                    subscription=null;
                }
            });
        }
    }
    public void runIfAllowed(Action action) {
        if(canRun()){
            view.runAction(()->{
                handleNetworkChange(action);
            });
        }
    }
    public void addValidator(ActionValidator validator) {
        validators.add(validator);
    }
    public void setSuspended(boolean enable){suspended=enable;}
    public void scheduleResume(){
        if(canRun()){
            view.runAction(()->{
                resumeOrStart();
            });
        }
    }
    public void notifyIfNoNetwork(Action action){
        if(isLoading()) return;
        // The action runs only when the VPN is neither connecting nor connected and the network
        // monitor reports a connection.
        if(!VpnState.isInProgress(networkState.getCurrent())&&!VpnState.isConnected(networkState.getCurrent())) {
            if(preferences.isConnected()) action.run();
        }
    }
    /**
     * Unlike isConnected, this reads torrentManager without a null check, so it needs a manager to
     * have been supplied.
     */
    public boolean canRun(){return isSettingsEnabled()&&!suspended&&torrentManager.hasTorrents()&&preferences.isConnected();}
    public boolean isStarted() {
        return busy;
    }

    public void shutdown() {
        // Pauses the session only if the service is bound, then always activates the scheduler.
        if(torrentManager.isConnected()){
            torrentManager.refreshService();
        }
        torrentManager.startScheduler();
    }

    public boolean isSuspended() {
        return suspended;
    }
    public boolean isConnected() {return torrentManager!=null&&torrentManager.isConnected();}
    public void startOrRetry() {
        // When fully startable, this resumes the session and deactivates the scheduler; otherwise,
        // if the network is up and validators pass, it only deactivates the scheduler.
        if(canStart()){
            torrentManager.resumeService();
            torrentManager.stopScheduler();
        }else
        if(preferences.isConnected()&&validateAll()){
            torrentManager.stopScheduler();
        }
    }
    private boolean isSettingsEnabled()
    {
        return preferencesStore.getCurrent().getValue();
    }
    /**
     * The cheaper checks come first, so validators, which can show an error dialog, run only after
     * stored torrents, a bound service and network connectivity are all confirmed.
     */
    private boolean canStart() {
        if(!torrentManager.hasTorrents()) {
            return false;
        }
        else if(!torrentManager.isConnected()) {
            return false;
        }

        return preferences.isConnected() && validateAll();
    }
    private boolean validateAll() {
        for(ActionValidator validator : validators) {
            if(validator.hasError()){view.showError(R.string.error,validator.getErrorMessage());return false;}
        }

        return true;
    }
    private void resumeOrStart() {
        if(isConnected()) startOrRetry();
        else connectWithoutListener();
    }
    private boolean isLoading(){
        return subscription!=null&&!subscription.isDisposed();
    }
    public void connectWithoutListener(){start(null);}
    public void start(ReadyListener listener)
    {
        // With stored torrents, attaching is posted through the view; without any, it happens
        // directly on the calling thread.
        if(torrentManager!=null&&torrentManager.hasTorrents()) {
            view.runAction(()->{
                onConnectionReady(listener);
            });
        }
        else {
            startWithListener(listener);
        }
    }

    /**
     * Delegates to decode, with the same behaviour on empty or non-String input.
     */
    public static String decodeString(Object value) {
        return decode(value);
    }
}
