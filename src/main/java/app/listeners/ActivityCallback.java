package app.listeners;

import app.lock.PinStore;

/**
 * Receives the PIN created for the open note (kind 8) and locks the note with it.
 */
public final class ActivityCallback implements app.functions.Consumer {
    public final BaseNoteActivity activity;
    public final int kind;

    public ActivityCallback(BaseNoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object pin) {
        PinStore.storePin(activity, PinStore.noteKey(activity.getModel().id), (String) pin);
        return kotlin.Unit.INSTANCE;
    }
}
