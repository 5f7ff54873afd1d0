/*
 * Dispatches a kind chosen at construction to a suspend function of the main screen for one note.
 * Kinds 0 to 2 export it, with the MIME type taken from MIME_TYPES at the same index, and kind 3
 * or higher picks labels.
 */
package app.listeners;

import app.soltadex.room.BaseNote;

import com.welvera.soltadex.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The main screen's suspend blocks for one note in a form a launch takes, by kind: 0, 1 and 2
 * export it (the format of NoteRepository.exportNote: plain text, JSON, HTML) and share the file;
 * 3 picks its labels. The bodies are in NoteExportLabelsJob.kt.
 */
public final class NoteExportLabelsJob implements Function2 {
    /**
     * Indexed by kind, so the order must match the export format numbers.
     */
    private static final String[] MIME_TYPES = {"text/plain", "application/json", "text/html"};

    public final MainActivity activity;
    public final BaseNote note;
    public final int kind;

    public NoteExportLabelsJob(MainActivity activity, BaseNote note, Continuation completion, int kind) {
        this.activity = activity;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // For example, kind 1 exports with "application/json"; kind 3 is past the array and picks
        // labels.
        if (kind < MIME_TYPES.length) {
            return NoteExportLabelsJobKt.exportNote(activity, note, kind, MIME_TYPES[kind], (Continuation) continuation);
        }
        return NoteExportLabelsJobKt.pickLabels(activity, note, (Continuation) continuation);
    }
}
