/*
 * Checks that state written through the dependency modules outlives the objects that wrote it. A
 * location chosen through one PreferenceStore and a boolean setting saved through the flag are
 * read back through newly provided instances over the same Android context. The Gson built from
 * provideSources is also checked to parse the account token. The tests call the module factories
 * directly rather than through an injected graph, and Robolectric supplies the application context
 * and its shared preferences.
 */
package torrent.safe.watch.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels.SelectionItem;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.prefs.PrefValue;

@RunWith(RobolectricTestRunner.class)
public class SharedStateJobTest {

    /**
     * Plain module instances, so every object in the tests comes from a direct factory call rather
     * than an injected graph.
     */
    private final ProvidersModule providers = new ProvidersModule();
    private final ServiceModule services = new ServiceModule();

    // The user picks a VPN location and turns a setting off; after a restart both are as the user left them.
    @Test
    public void chosenLocationAndSettingSurviveARestart() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = providers.provideLocalStore(context, providers.createGson(providers.provideSources()));
        SelectionItem germany = new SelectionItem();
        germany.setLabel("Germany");
        germany.setValue("de");
        services.provideClient(store).update(state -> state.setSelected(germany));
        // The later checks read isPresent as true and getValue as false, so the value is the first
        // argument here and the second marks it as set.
        services.provideFlag(providers.provideStore(context)).setValue(new PrefValue<>(false, true));

        // A second store built from scratch over the same context plays the part of a restart, so
        // the selection can only come back through what was stored.
        PreferenceStore restarted = providers.provideLocalStore(context, providers.createGson(providers.provideSources()));
        assertEquals(germany, services.provideClient(restarted).getCurrent().getSelected());
        PrefValue<Boolean> flag = services.provideFlag(providers.provideStore(context)).getCurrent();
        assertTrue(flag.isPresent());
        assertFalse(flag.getValue());
    }

    // The account token is read by the adapter of its registry, which provideSources lists (its key is hidden,
    // so the token is given under the key "").
    @Test
    public void programGsonReadsTheAccountTokenThroughItsRegistry() {
        // Built the same way as in the first test, from the adapter list that provideSources
        // returns.
        Gson gson = providers.createGson(providers.provideSources());

        assertEquals("t0k3n", gson.fromJson("{\"\":\"t0k3n\"}", AuthToken2.class).getToken());
    }
}
