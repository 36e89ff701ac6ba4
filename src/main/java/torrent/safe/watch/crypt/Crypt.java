/*
 * Contract for string encryption: decrypt takes encrypt's output and returns the text.
 */
package torrent.safe.watch.crypt;

public interface Crypt {

    String encrypt(String original);
    String decrypt(String encrypted);

}
