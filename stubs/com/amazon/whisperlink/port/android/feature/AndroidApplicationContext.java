// Stand-in of the WhisperLink host/platform (not served): the platform feature that hands out the
// host app's Android Context.
package com.amazon.whisperlink.port.android.feature;

import android.content.Context;

public interface AndroidApplicationContext {
    Context getAndroidContext();
}
