/*
 * Shows the confirmation screen for the link the activity was started with. On first creation it
 * copies the intent's data URI into the arguments of a new LiteConfirmFragment under "OUTER_URI"
 * and places it in the container. After a recreation the fragment manager restores the fragment
 * itself.
 */
package torrent.safe.watch.ui.lite;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import torrent.safe.watch.R;

/** Hosts {@link LiteConfirmFragment} for the link the screen is opened with (the intent's data). */
public class LiteConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_confirm);
        // Only on first creation, so a rotation does not stack a second fragment over the restored
        // one.
        if (savedInstanceState == null) {
            Uri link = getIntent().getData();
            Bundle args = new Bundle();
            // A missing link is passed as an empty string, so the argument is never null.
            args.putString("OUTER_URI", link != null ? link.toString() : "");
            LiteConfirmFragment fragment = new LiteConfirmFragment();
            fragment.setArguments(args);
            // commitNow runs the transaction before onCreate returns, so the fragment is in place
            // when the activity starts.
            getSupportFragmentManager().beginTransaction().replace(R.id.lite_container, fragment).commitNow();
        }
    }
}
