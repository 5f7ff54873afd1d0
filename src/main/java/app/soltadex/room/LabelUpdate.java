/*
 * Pairs a note id with its new labels list; the list reference is stored as given, not copied.
 */
package app.soltadex.room;

import java.util.ArrayList;

/**
 * The new labels of the note with this id.
 */
public final class LabelUpdate {
    public final long id;
    public final ArrayList labels;

    public LabelUpdate(long id, ArrayList labels) {
        this.id = id;
        this.labels = labels;
    }
}
