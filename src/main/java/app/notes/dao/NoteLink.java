/*
 * Value holder that unseals the title with the title tag as it is built, keeping id and spans as
 * given.
 */
package app.notes.dao;

import java.util.List;

import app.lock.PinSecurity;

/**
 * A note that may link to another: its id, plain title and text spans (which carry the links).
 * The title is given as stored and unsealed here.
 */
public final class NoteLink {
    public final long id;
    public final String title;
    public final List spans;

    public NoteLink(long id, String title, List spans) {
        this.id = id;
        // The title must arrive in its stored sealed form, because it is always unsealed here.
        this.title = PinSecurity.INSTANCE.decrypt(title, "title");
        this.spans = spans;
    }
}
