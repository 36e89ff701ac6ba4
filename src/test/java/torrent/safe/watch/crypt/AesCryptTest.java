/*
 * Round-trips a string through AesCrypt with a fixed 16-byte key. The ciphertext must differ from
 * the text and must decrypt back to it. A second encryption of the same text must differ from the
 * first, so a fixed output for each input would fail.
 */
package torrent.safe.watch.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCryptTest {

    @Test
    public void encryptedValueDecryptsToTheOriginal() {
        Crypt crypt = new AesCrypt(new byte[16]);
        String encrypted = crypt.encrypt("download folder");
        assertNotEquals("download folder", encrypted);
        assertEquals("download folder", crypt.decrypt(encrypted));
        assertNotEquals(encrypted, crypt.encrypt("download folder"));
    }
}
