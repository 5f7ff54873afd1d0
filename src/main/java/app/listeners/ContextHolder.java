package app.listeners;

import androidx.lifecycle.ViewModelLazy;

import app.backup2.NoteViewModel;
import app.soltadex.room.NoteColor;

import kotlin.jvm.internal.Reflection;

/**
 * A note editing activity as the listeners see it: its note model and its colour. The editor
 * calls onContentChanged when the note changes.
 */
public abstract class ContextHolder extends BaseNoteActivity {
    private final ViewModelLazy model = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteViewModel.class), this::f, this::c);

    public NoteViewModel getModel() {
        return (NoteViewModel) model.getValue();
    }

    /** Shows the note in color; extra is what the editor passes along, or null. */
    public abstract void applyColor(NoteColor color, Object extra);
}
