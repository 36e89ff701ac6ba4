// Stand-in of the WhisperLink host/platform (not served): the platform feature that tells an
// Amazon-signed app; the stand-in host does not offer it.
package com.amazon.whisperlink.platform.feature;

public interface AmazonAccessLevel {
    boolean isAmazonApplication(String packageName);
}
