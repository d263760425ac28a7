// Stand-in for NeoForge's IEventBus: listeners by event type; post hands an event to every listener of its type
// or a supertype, in the order they were added.
package net.neoforged.bus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> T post(T event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Object> consumer) {}
        List<Listener> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(new Listener(eventType, (Consumer<Object>) (Consumer<?>) listener));
            }

            @Override
            public <T extends Event> T post(T event) {
                for (Listener listener : listeners) {
                    if (listener.type().isInstance(event)) listener.consumer().accept(event);
                }
                return event;
            }
        };
    }
}
