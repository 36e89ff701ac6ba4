/*
 * A VpnConnection that keeps its credentials in two fields. setUsername and setPassword store the
 * values, and the protected getters hand them back to the base class. Starting the service only
 * moves the connection to NotInitializedState.
 */
package torrent.safe.watch.data.engine;

import android.content.Context;

import com.valtavo.connection.VpnConnection;
import com.valtavo.connection.state.NotInitializedState;

import java.io.InputStream;

import torrent.safe.watch.ads.AdRequestManager;

public final class EngineSession extends VpnConnection {
    private String savedName;
    private String savedPath;

    public EngineSession(Context context) {
        super(AdRequestManager.unscramble(""), context);
    }

    @Override
    public void setUsername(String name) {
        savedName = name;
    }

    @Override
    public void setPassword(String path) {
        savedPath = path;
    }

    @Override
    protected String getUsername() {
        return savedName;
    }

    @Override
    protected String getPassword() {
        return savedPath;
    }

    @Override
    protected void setServerAddress(String address) {

    }

    @Override
    protected void startService() {
        setState(new NotInitializedState());
    }

    @Override
    protected void stopService() {

    }

    @Override
    public void importCertificate(InputStream inputStream) {

    }
}
