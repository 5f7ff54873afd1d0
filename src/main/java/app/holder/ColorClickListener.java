/*
 * The pick casts activity to BaseNoteActivity, so it must be one. A pick closes the dialog, sets
 * the model's color value and then calls onNoteChanged.
 */
package app.holder;

import android.app.Activity;

import app.listeners.BaseNoteActivity;
import app.picker.ItemPickListener;
import app.soltadex.room.NoteColor;

import androidx.appcompat.app.AlertDialog;

/**
 * The note screen's colour picker: the picked colour becomes the note's, and the dialog closes.
 */
public final class ColorClickListener implements ItemPickListener {
    public final AlertDialog dialog;
    public final Activity activity;

    public ColorClickListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int index) {
        dialog.dismiss();
        BaseNoteActivity note = (BaseNoteActivity) activity;
        // index is a position in NoteColor.all, so the picker must list the colours in that
        // array's order. An index past the array's end throws ArrayIndexOutOfBoundsException.
        note.getModel().color.setValue(NoteColor.all[index]);
        note.onNoteChanged();
    }

    // A long press picks nothing.
    @Override
    public void onItemLongPicked(int index) {
    }
}
