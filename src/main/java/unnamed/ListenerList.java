package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a request; safe to change while they are being told.
 */
public final class ListenerList extends CopyOnWriteArrayList<Object> {
}
