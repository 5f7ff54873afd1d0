package app.listeners;

import app.soltadex.room.NoteType;

/**
 * The note screen under the name most listeners use: BaseNoteActivity, which holds all of it.
 * TakeNote and MakeList extend this, so they are both.
 */
public abstract class ContextHolder extends BaseNoteActivity {

    protected ContextHolder(NoteType type) {
        super(type);
    }
}
