/*
 * Keeps components keyed by their exact runtime class and attaches each one to the same parent
 * during construction. A lookup first tries an exact class match, then scans for subclasses or
 * implementations of the requested type.
 */
package torrent.safe.watch.components;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry<Parent> implements ComponentLookup {

    private final Map<Class<?>, Component<Parent>> components;
    @SafeVarargs
    public ComponentRegistry(Parent parent, Component<Parent>... array) {
        components = new HashMap<>();
        for (final Component<Parent> component : array) {
            // If two components share a class, the later one replaces the earlier in the map, but
            // both are still attached.
            components.put(component.getClass(), component);
            component.attach(parent);
        }
    }

    @Override
    public <T> void withComponent(Class<T> tClass, ValueConsumer<T> valueConsumer) {
        final T type = tClass.cast(components.get(tClass));
        if (type != null) {
            valueConsumer.accept(type);
        }
        else {
            // The scan can call the consumer once for each matching component, or not at all if
            // none match.
            for (final Map.Entry<Class<?>, Component<Parent>> entry : components.entrySet()) {
                final Component<Parent> component = entry.getValue();
                if (tClass.isInstance(component)) {
                    valueConsumer.accept(tClass.cast(component));
                }
            }
        }
    }
}
