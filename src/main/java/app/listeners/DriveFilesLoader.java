package app.listeners;

import app.notes.dao.NoteLink;
import app.room.support.QueryResultMapper;

import com.welvera.soltadex.activities.TakeNote;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The notes a text note can link to: those of the Notes folder but itself, as (id, title), newest
 * first. Reads the database, so not on the main thread.
 */
public final class DriveFilesLoader {

    private DriveFilesLoader() {
    }

    public static List<Pair<Long, String>> load(TakeNote note) {
        List notes = (List) com.bumptech.glide.c_2.u(note.getModel().dao.db, new QueryResultMapper(21));
        ArrayList<Pair<Long, String>> targets = new ArrayList<>();
        for (Object item : notes) {
            NoteLink link = (NoteLink) item;
            if (link.id != note.getModel().id) {
                targets.add(new Pair<>(link.id, link.title));
            }
        }
        return targets;
    }
}
