package torrent.safe.watch.util;

/** The adapters' second name for {@link JsonFields}: the same readers. */
public class JsonFieldReader extends JsonFields {
}
