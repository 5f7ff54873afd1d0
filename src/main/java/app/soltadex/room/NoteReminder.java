/*
 * Pairs a note id with its Reminder object; both are set once at construction.
 */
package app.soltadex.room;

/**
 * The reminder of the note with this id.
 */
public final class NoteReminder {
    public final long id;
    public final Reminder reminder;

    public NoteReminder(long id, Reminder reminder) {
        this.id = id;
        this.reminder = reminder;
    }
}
