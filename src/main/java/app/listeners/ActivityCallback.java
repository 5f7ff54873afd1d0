package app.listeners;

import app.lock.PinStore;

/**
 * Receives the PIN created for the open note (kind 8) and locks the note with it; its widgets then
 * hide it.
 */
public final class ActivityCallback implements n6.l_2 {
    public final BaseNoteActivity activity;
    public final int kind;

    public ActivityCallback(BaseNoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // The PIN dialogs hand the confirmed PIN on as a Function1 (n6.l_2).
    @Override
    public Object h(Object pin) {
        PinStore.storePin(activity, PinStore.noteKey(activity.getModel().id), (String) pin);
        app.widget.WidgetUpdater.updateWidgets(activity.getApplication(), new long[]{activity.getModel().id});
        return kotlin.Unit.INSTANCE;
    }
}
