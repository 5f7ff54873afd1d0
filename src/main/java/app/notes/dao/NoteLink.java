package app.notes.dao;

import java.util.List;

/**
 * A note that may link to another: its id, plain title and text spans (which carry the links).
 */
public final class NoteLink {
    public final long id;
    public final String title;
    public final List spans;

    public NoteLink(long id, String title, List spans) {
        this.id = id;
        this.title = title;
        this.spans = spans;
    }
}
