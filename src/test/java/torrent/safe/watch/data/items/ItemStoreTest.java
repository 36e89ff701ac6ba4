/*
 * Checks that ItemStore saves purchases through PreferenceStore, so a new ItemStore over the same
 * store sees them. Each new ItemStore starts from an empty list and reads what the earlier one
 * saved, which models a restart. The store is built with a null third argument, so the back end
 * plays no part.
 */
package torrent.safe.watch.data.items;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.crypt.AesCrypt;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.store.StoredItem;

@RunWith(RobolectricTestRunner.class)
public class ItemStoreTest {

    @Test
    public void purchaseKeptThroughTheStoreCountsAfterARestartUntilReplaced() {
        Context context = RuntimeEnvironment.getApplication();
        // All three ItemStores below read and write this one PreferenceStore, with its AesCrypt
        // and Gson.
        PreferenceStore store = new PreferenceStore(context.getSharedPreferences("", Context.MODE_PRIVATE),
                new AesCrypt(new byte[16]), new Gson());
        // as ServiceModule.provideTorrentList makes it (the back end is not asked here)
        ItemStore items = new ItemStore(new ArrayList<>(), store, null);
        assertFalse(items.isPurchased());

        // edit both changes the list and saves it, since the second instance already sees the
        // item.
        items.edit(list -> list.add(new StoredItem("premium", "order-1", "token-1", true)));
        ItemStore restarted = new ItemStore(new ArrayList<>(), store, null);
        assertTrue(restarted.isPurchased());

        // Only the last StoredItem argument differs from the item saved above, and it turns
        // isPurchased from true to false.
        restarted.replaceItems(Collections.singletonList(new StoredItem("premium", "order-1", "token-1", false)));
        // replaceItems also saves, so a third instance sees the replacement.
        assertFalse(new ItemStore(new ArrayList<>(), store, null).isPurchased());
    }
}
