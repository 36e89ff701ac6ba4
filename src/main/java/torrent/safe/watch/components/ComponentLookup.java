/*
 * Lets callers run code on a component looked up by its class.
 */
package torrent.safe.watch.components;

public interface ComponentLookup {

    <T> void withComponent(Class<T> tClass, ValueConsumer<T> valueConsumer);

}
