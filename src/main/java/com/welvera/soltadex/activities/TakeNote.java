package com.welvera.soltadex.activities;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.x_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.o0;

import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.ArrayList;
import java.util.List;

import app.backup2.NoteViewModel;
import app.notes.dao.NoteLink;
import app.room.support.QueryResultMapper;
import app.soltadex.room.BaseNote;
import app.soltadex.room.NoteType;
import app.soltadex.room.SpanRepresentation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The editor of text notes; its model holds the note being edited.
 */
public final class TakeNote extends x_2 {

    public final o0 viewModel = new o0(o6.o_2.a(NoteViewModel.class), this::f, this::c);

    public final NoteViewModel getModel() {
        return (NoteViewModel) viewModel.getValue();
    }

    /**
     * The notes of the Notes folder with a link span to target, newest first. Reads the
     * database, so not on the main thread.
     */
    public final List<NoteLink> noteLinks(String target) {
        SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(getApplication());
        List notes = (List) com.bumptech.glide.c_2.u(database.getBaseNoteDao().db, new QueryResultMapper(21));
        ArrayList<NoteLink> links = new ArrayList<>();
        for (Object item : notes) {
            NoteLink link = (NoteLink) item;
            for (Object span : link.spans) {
                SpanRepresentation representation = (SpanRepresentation) span;
                if (representation.link && target.equals(representation.url)) {
                    links.add(link);
                    break;
                }
            }
        }
        return links;
    }

    public final void openLinkedNote(NoteLink link) {
        openLinkedNote(link.id);
    }

    /**
     * Opens the note with this id in the editor of its type. The note is read off the main
     * thread; a note that no longer exists opens nothing.
     */
    public final void openLinkedNote(long id) {
        Application application = getApplication();
        BuildersKt.launch(j_2.e(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            for (Object item : SoltadexDatabase.provider.getDatabase(application).getBaseNoteDao().getAllNotes()) {
                BaseNote note = (BaseNote) item;
                if (note.id == id) {
                    Intent intent = new Intent(application, note.type == NoteType.NOTE ? TakeNote.class : MakeList.class);
                    intent.putExtra("SelectedBaseNote", id);
                    runOnUiThread(() -> startActivity(intent));
                    break;
                }
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
