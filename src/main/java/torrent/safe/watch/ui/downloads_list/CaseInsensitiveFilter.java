/*
 * Tests whether text contains part, ignoring letter case; a null on either side gives false.
 */
package torrent.safe.watch.ui.downloads_list;

public class CaseInsensitiveFilter implements StringMatcher {

  @Override
  public boolean matches(String text, String part) {
    return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
  }
}
