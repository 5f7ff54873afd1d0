/*
 * Lists the two kinds a note can have: NOTE and LIST.
 */
package app.soltadex.room;

public enum NoteType {
    NOTE,
    LIST;

    NoteType() {
    }
}
