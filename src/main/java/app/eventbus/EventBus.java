package app.eventbus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers posted events to the listeners registered for their class, on the posting thread.
 */
public class EventBus {

    public interface EventListener {
        void onEvent(Object event);
    }

    private static final EventBus DEFAULT = new EventBus();

    /**
     * LinkedHashMap keeps registration order, which is the delivery order in post.
     */
    private final Map<EventListener, List<Class<?>>> listeners = new LinkedHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers listener for events of the given classes (and their subclasses). */
    public synchronized void register(EventListener listener, Class<?>... eventClasses) {
        if (listener == null) {
            return;
        }
        List<Class<?>> classes = listeners.get(listener);
        if (classes == null) {
            classes = new ArrayList<>();
            listeners.put(listener, classes);
        }
        for (Class<?> eventClass : eventClasses) {
            if (!classes.contains(eventClass)) {
                classes.add(eventClass);
            }
        }
    }

    public synchronized void unregister(EventListener listener) {
        // Drops every class of the listener at once.
        listeners.remove(listener);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        // Taken under the lock, so a listener unregistered after this point still gets the event.
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<EventListener, List<Class<?>>> entry : listeners.entrySet()) {
                for (Class<?> eventClass : entry.getValue()) {
                    if (eventClass.isInstance(event)) {
                        targets.add(entry.getKey());
                        // A listener that matches several classes gets the event once.
                        break;
                    }
                }
            }
        }
        // Delivered outside the lock, so a listener may register or unregister while handling.
        for (EventListener listener : Collections.unmodifiableList(targets)) {
            listener.onEvent(event);
        }
    }
}
