/*
 * Text note editor built on the base note activity. loadViews makes the input and the model share
 * one Editable body, then adds text watchers, the selection format menu and the link tap handler.
 * Formatting goes through getSelection and applySpan. noteLinks finds the notes that link to a
 * target. openLinkedNote reads a note on the IO dispatcher and starts the matching editor on the
 * UI thread.
 */
package com.welvera.soltadex.activities;

import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.style.URLSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.holder.SqlBuilder;
import app.listeners.BaseNoteActivity;
import app.listeners.EditorTextWatcher;
import app.listeners.FormatMenuItemHandler;
import app.listeners.LinkSpanHandler;
import app.notes.dao.NoteLink;
import app.room.support.QueryResultMapper;
import app.soltadex.room.BaseNote;
import app.soltadex.room.NoteType;
import app.soltadex.room.SpanRepresentation;

import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The editor of text notes: the body keeps its formatting as spans, web addresses become links as
 * they are typed, a selection can be formatted or linked, and a tapped link opens.
 */
public final class TakeNote extends BaseNoteActivity {

    /** The names of the note's images as last seen, for LinkSpanHandler 0. */
    public Set imageIds;

    public TakeNote() {
        super(NoteType.NOTE);
    }

    @Override
    public void loadViews() {
        super.loadViews();
        // The model's body is the field's own text, whatever is set on the field, so spans set on
        // either are the same.
        Editable body = getModel().body;
        // setText would otherwise copy the text into a new Editable. Returning the model's own
        // object keeps the two identical, and any other text becomes the model's body, so the
        // model always points at the field's text.
        binding.bodyInput.setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                Editable text = source == getModel().body ? (Editable) source : super.newEditable(source);
                getModel().body = text;
                return text;
            }
        });
        // EDITABLE, together with the factory above, makes the field hold the model's Editable
        // itself.
        binding.bodyInput.setText(body, android.widget.TextView.BufferType.EDITABLE);
        binding.bodyInput.addTextChangedListener(bodyWatcher());
        binding.bodyInput.addTextChangedListener(new EditorTextWatcher(0, this, new androidx.activity.DeferredTask(3, this)));
        binding.bodyInput.setCustomSelectionActionModeCallback(new FormatMenu());
        binding.bodyInput.setOnClickListener(this::onBodyClicked);
    }

    // A tap inside a link asks whether to open it.
    private void onBodyClicked(View view) {
        // With no selection, getSelectionStart gives -1; it is clamped to 0 so getSpans gets a
        // valid offset.
        int position = Math.max(binding.bodyInput.getSelectionStart(), 0);
        URLSpan[] links = binding.bodyInput.getText().getSpans(position, position, URLSpan.class);
        if (links.length > 0) {
            // Where links overlap, only the first one found at that offset is offered.
            new LinkSpanHandler(this, 1).invoke(links[0]);
        }
    }

    // The text of an image taken out of the note goes from the body too.
    @Override
    public void setupObservers() {
        super.setupObservers();
        getModel().images.observe(this, images -> new LinkSpanHandler(this, 0).invoke(images));
    }

    /** The selected range of the body, or null when nothing is selected. */
    public static Pair<Integer, Integer> getSelection(TakeNote note) {
        int start = note.binding.bodyInput.getSelectionStart();
        int end = note.binding.bodyInput.getSelectionEnd();
        // A negative start means no selection, and equal ends mean a plain cursor.
        if (start < 0 || start == end) {
            return null;
        }
        // A backward drag, start 10 and end 4, becomes (4, 10).
        return new Pair<>(Math.min(start, end), Math.max(start, end));
    }

    /** Puts span over the selected text. */
    public static void applySpan(TakeNote note, Object span) {
        Pair<Integer, Integer> selection = getSelection(note);
        // With no selection nothing is applied and the note is not marked changed.
        if (selection != null) {
            new app.listeners.SelectionListener(1, note, span).invoke(selection.getFirst(), selection.getSecond());
            note.onNoteChanged();
        }
    }

    // The selection's menu: one item for each FormatMenuItemHandler kind, in kind order.
    private final class FormatMenu implements ActionMode.Callback {
        /**
         * The index of each title is the kind passed to FormatMenuItemHandler: bold is 0 and clear
         * formatting is 7. Reordering this array changes what each item does.
         */
        private final int[] titles = {R.string.bold, R.string.italic, R.string.monospace, R.string.strikethrough,
                R.string.link_to_note, R.string.link, R.string.highlight, R.string.clear_formatting};

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            for (int kind = 0; kind < titles.length; kind++) {
                menu.add(titles[kind]).setOnMenuItemClickListener(new app.listeners.MenuItemClickListener(new FormatMenuItemHandler(TakeNote.this, mode, kind), 1));
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is never rebuilt after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Each item has its own click listener, so this callback claims no clicks.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    /**
     * The notes of the Notes folder with a link span to target, newest first. Reads the
     * database, so not on the main thread.
     */
    public final List<NoteLink> noteLinks(String target) {
        SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(getApplication());
        // Runs query mapper 21 in a transaction on the note DAO's database; each row is treated as
        // a NoteLink with its spans.
        List notes = (List) com.bumptech.glide.RoomUtils.runInTransaction(database.getBaseNoteDao().db, new QueryResultMapper(21));
        ArrayList<NoteLink> links = new ArrayList<>();
        for (Object item : notes) {
            NoteLink link = (NoteLink) item;
            for (Object span : link.spans) {
                SpanRepresentation representation = (SpanRepresentation) span;
                // Only spans marked as links count, and their url must equal target exactly. The
                // break adds a note once even when several of its spans match.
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

    /** The span a link shows as: its target in the form the link handler opens, else as it is. */
    public final URLSpan resolveLinkSpan(URLSpan link) {
        // A null result means the address is not in a form normalizeLink recognises, so the
        // original address is kept.
        String target = SqlBuilder.normalizeLink(link.getURL());
        return new URLSpan(target != null ? target : link.getURL());
    }

    /**
     * Opens the note with this id in the editor of its type. The note is read off the main
     * thread; a note that no longer exists opens nothing and says so.
     */
    public final void openLinkedNote(long id) {
        Application application = getApplication();
        // The read runs on the IO dispatcher inside the lifecycle scope, so it is cancelled if the
        // activity is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            BaseNote note = SoltadexDatabase.provider.getDatabase(application).getBaseNoteDao().getById(id);
            runOnUiThread(() -> {
                if (note == null) {
                    Toast.makeText(this, R.string.link_target_missing, Toast.LENGTH_LONG).show();
                    return;
                }
                // Any type other than NOTE opens the checklist editor.
                Intent intent = new Intent(application, note.type == NoteType.NOTE ? TakeNote.class : MakeList.class);
                intent.putExtra("SelectedBaseNote", id);
                startActivity(intent);
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
