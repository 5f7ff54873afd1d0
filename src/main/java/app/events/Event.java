package app.events;

import kotlin.jvm.functions.Function0;

/**
 * A value meant to be acted on once, such as the ids left selected when a selection closes.
 */
public final class Event {
    public final Object content;
    public boolean handled;

    public Event(Object content) {
        this.content = content;
    }

    /** Hands the content to action the first time only. */
    public void handle(n6.l_2 action) {
        if (!handled) {
            handled = true;
            action.h(content);
        }
    }

    /** The same, for an action that takes no argument. */
    public void handle(Function0 action) {
        handle((n6.l_2) content -> action.invoke());
    }
}
