/*
 * Holds the fields of the note open in the editor, loads them from the database and writes them
 * back. loadNote fills the plain fields on the IO thread and posts the observable ones such as
 * color, pinned, labels and media. saveNote builds a row from all of them and inserts it on IO,
 * taking the new id for a note never stored before and scheduling its reminder. spans turns the
 * body's style spans into their stored form for that row. onSearch moves a highlight through the
 * body, one match per call.
 */
package app.backup2;

import android.app.AlarmManager;
import android.app.Application;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import app.events.Event;
import app.notes.actions.HighlightSpan;
import app.notes.dao.BaseNoteDao;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.Reminder;
import app.soltadex.room.SpanRepresentation;
import app.spans.ImageBlockSpan;

import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import reminders.ReminderScheduler;

/**
 * The view model of a note being edited: the note's fields, the search within its text, and the
 * reading and writing of its row. Its own lifecycle gives it the scope its tasks run in.
 */
public final class NoteViewModel implements androidx.lifecycle.LifecycleOwner {
    public final Application app;
    public final BaseNoteDao dao;
    /**
     * Set to CREATED in the constructor. No shown code moves it on from there.
     */
    private final Lifecycle lifecycle = new Lifecycle();

    /** The note's id; 0 until a new note is saved. */
    public long id;
    public NoteType type = NoteType.NOTE;
    public Folder folder = Folder.NOTES;
    /** The notebook the note is in; 0 is none. */
    public long folderId;
    /**
     * The creation time for a new note. loadNote replaces it with the stored value.
     */
    public long timestamp = System.currentTimeMillis();
    public String title = "";
    /**
     * loadNote replaces this object rather than its contents, so anyone still holding the old
     * Editable keeps the old text.
     */
    public Editable body = new SpannableStringBuilder();
    /**
     * The list is final. loadNote clears and refills it, and saveNote copies its items.
     */
    public final List<ChecklistItem> items = new ArrayList<>();
    public String wallpaper = "";
    public final MutableLiveData color = new MutableLiveData(NoteColor.DEFAULT);
    public final MutableLiveData pinned = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData labels = new MutableLiveData(new ArrayList<String>());
    public final MutableLiveData reminder = new MutableLiveData();
    public final MutableLiveData images = new MutableLiveData(Collections.emptyList());
    public final MutableLiveData audios = new MutableLiveData(Collections.emptyList());
    /** Whether there are changes not yet written; the screen shows it. */
    public final MutableLiveData modified = new MutableLiveData(Boolean.FALSE);
    /** Set when the in-note search is asked for. */
    public final MutableLiveData actionRequested = new MutableLiveData(Boolean.FALSE);
    /** An on/off option of the note screen, switched by NoteMenuHandler 9; nothing reads it yet. */
    public final MutableLiveData optionEnabled = new MutableLiveData(Boolean.FALSE);
    public final File imageRoot;
    public final File audioRoot;

    public boolean needsLoad = true;
    /**
     * Cleared by loadNote once a stored note has been read.
     */
    public boolean isNewNote = true;

    /**
     * Compared with previousSearchText to decide whether onSearch continues after the last match
     * or starts again.
     */
    public String searchText = "";
    public String previousSearchText = "";
    /** Marks the match found last. */
    public final HighlightSpan highlightSpan = new HighlightSpan();
    /** The end of the match found last, for the editor to scroll to. */
    public final MutableLiveData focusEvent = new MutableLiveData();

    public NoteViewModel(Application app) {
        this.app = app;
        dao = SoltadexDatabase.provider.getDatabase(app).getBaseNoteDao();
        imageRoot = com.bumptech.glide.StorageUtils.mediaFolder(app, "Images");
        audioRoot = com.bumptech.glide.StorageUtils.mediaFolder(app, "Audios");
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Whether there is anything worth keeping: a title, a body, a checklist item or a recording. */
    public boolean hasContent() {
        // Images are not counted here. saveNote checks them separately before skipping a new note.
        if (!title.trim().isEmpty() || !body.toString().trim().isEmpty() || !((List) audios.getValue()).isEmpty()) {
            return true;
        }
        for (ChecklistItem item : items) {
            if (!item.body.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The pin menu item: pins or unpins the note. */
    public void togglePinned() {
        // The value is unboxed, and it starts as FALSE, so it must never hold null.
        pinned.setValue(!(Boolean) pinned.getValue());
    }

    public void setFolder(Long notebookId) {
        // A null notebook id means no notebook, which is stored as 0.
        folderId = notebookId != null ? notebookId : 0L;
    }

    /**
     * Reads the note with this id into the model on IO (0 leaves a new note); a note that no
     * longer exists throws IllegalStateException. The live values are posted to the main thread,
     * where they are set before the caller resumes.
     */
    public Object loadNote(long noteId, Continuation<? super kotlin.Unit> continuation) {
        // The call returns at once, without switching threads, and leaves the model's defaults in
        // place.
        if (noteId == 0L) {
            return kotlin.Unit.INSTANCE;
        }
        // The plain fields are written from the IO thread, and the LiveData fields use postValue,
        // because setValue is only allowed on the main thread.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            BaseNote note = dao.getById(noteId);
            if (note == null) {
                throw new IllegalStateException("No note " + noteId);
            }
            id = note.id;
            type = note.type;
            folder = note.folder;
            folderId = note.notebookId;
            timestamp = note.timestamp;
            title = note.title;
            // The body is rebuilt with its stored formatting, so the editor shows bold, links and
            // the rest again.
            body = com.bumptech.glide.NoteFieldUtils.toEditable(note.body, note.spans);
            items.clear();
            items.addAll(note.items);
            wallpaper = note.wallpaperName;
            color.postValue(note.color);
            pinned.postValue(note.pinned);
            labels.postValue(new ArrayList<String>(note.labels));
            reminder.postValue(note.reminder);
            images.postValue(note.images);
            audios.postValue(note.audios);
            isNewNote = false;
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Writes the note and returns its id; a new note with nothing in it is not written and
     * keeps id 0. The row is made on the calling thread and written on IO.
     */
    public Object saveNote(Continuation<? super Long> continuation) {
        // For example, a new note with a blank title and body, no checklist text, no recording and
        // no images returns 0 and writes nothing. A note that was stored before is always written,
        // even when empty.
        if (id == 0L && !hasContent() && ((List) images.getValue()).isEmpty()) {
            return 0L;
        }
        // The items are copied on the calling thread, so later edits in the editor do not reach
        // the row being written on IO.
        ArrayList<ChecklistItem> itemsCopy = new ArrayList<>();
        for (ChecklistItem item : items) {
            ChecklistItem copy = new ChecklistItem();
            copy.body = item.body;
            copy.checked = item.checked;
            itemsCopy.add(copy);
        }
        // Labels are copied, while the image and audio lists are passed as the LiveData holds
        // them.
        BaseNote note = new BaseNote(id, type, folder, (NoteColor) color.getValue(), title, (Boolean) pinned.getValue(), timestamp,
                new ArrayList<>((List) labels.getValue()), body.toString(), spans(body), itemsCopy, (List) images.getValue(),
                (List) audios.getValue(), (Reminder) reminder.getValue(), folderId, wallpaper);
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            // The insert's id is used only for a note being stored for the first time. An existing
            // note keeps the id it already has.
            long newId = dao.insert(note);
            if (id == 0L) {
                id = newId;
                // A reminder given before the note was first stored gets its alarm now.
                if (note.reminder != null) {
                    ReminderScheduler.schedule(app, (AlarmManager) app.getSystemService(Application.ALARM_SERVICE), id, note.reminder);
                }
            }
            // Posted from IO, so the "not modified" state reaches observers after this write has
            // finished.
            modified.postValue(Boolean.FALSE);
            return id;
        }, continuation);
    }

    /** The formatting of text as stored: one representation for each style span. */
    public static List<SpanRepresentation> spans(Spanned text) {
        ArrayList<SpanRepresentation> spans = new ArrayList<>();
        // getSpans with Object.class returns every span in the body, not only the formatting ones.
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Empty spans carry no formatting and are skipped.
            if (end <= start) {
                continue;
            }
            // 1 and 2 are Typeface.BOLD and Typeface.ITALIC, so only those two styles set the bold
            // and italic flags.
            int style = span instanceof StyleSpan ? ((StyleSpan) span).getStyle() : 0;
            SpanRepresentation stored = new SpanRepresentation(style == 1, span instanceof URLSpan, style == 2,
                    span instanceof TypefaceSpan, span instanceof StrikethroughSpan, start, end,
                    span instanceof URLSpan ? ((URLSpan) span).getURL() : null,
                    span instanceof BackgroundColorSpan, span instanceof ImageBlockSpan ? ((ImageBlockSpan) span).imageId : null);
            // Spans that match none of the stored kinds, such as editor or selection spans, are
            // left out of the row.
            if (stored.bold || stored.link || stored.italic || stored.monospace || stored.strikethrough
                    || stored.highlighted || stored.imageName != null) {
                spans.add(stored);
            }
        }
        return spans;
    }

    /**
     * Highlights the next match of searchText in the body, after the last one for the same text,
     * going round to the start when there is none further on.
     */
    public void onSearch() {
        if (searchText.isEmpty()) {
            return;
        }
        // Both texts are lowercased, so "Cat" finds "cat".
        String text = body.toString().toLowerCase();
        String wanted = searchText.toLowerCase();
        int from = 0;
        // getSpanEnd returns -1 when the highlight is not attached. In that case, and when the
        // text changed, the search starts at 0. For example, in "a cat, a cat" a search for "cat"
        // finds 2, then 9, then wraps back to 2.
        if (searchText.equals(previousSearchText) && body.getSpanEnd(highlightSpan) >= 0) {
            from = body.getSpanEnd(highlightSpan);
        }
        int index = text.indexOf(wanted, from);
        if (index == -1) {
            index = text.indexOf(wanted);
        }
        // The text is recorded even when nothing matches, so the next call compares against it.
        previousSearchText = searchText;
        if (index == -1) {
            // With no match, the old highlight is removed and no focus event is sent.
            body.removeSpan(highlightSpan);
            return;
        }
        int end = index + wanted.length();
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the match outside the highlight.
        body.setSpan(highlightSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        focusEvent.setValue(new Event(end));
    }
}
