/*
 * Pairs a content object with a handled flag, so that code that sees the same Event again does not
 * repeat the action.
 */
package app.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
    public void handle(Function1 action) {
        if (!handled) {
            // The flag is set before the action runs, so an action that throws is still never run
            // again for this event.
            handled = true;
            action.invoke(content);
        }
    }

    /** The same, for an action that takes no argument. */
    public void handle(Function0 action) {
        // Wraps the action that takes no argument so that both overloads share the one handled
        // flag.
        handle((Function1) content -> action.invoke());
    }
}
