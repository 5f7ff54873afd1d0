/*
 * Lets the link dialog validate before closing. onShow replaces the positive button's click
 * handler, so a bad address leaves the dialog open with an error, and a good one links the saved
 * range and dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.style.URLSpan;
import android.widget.EditText;

import app.holder.SqlBuilder;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.TakeNote;

import androidx.appcompat.app.AlertDialog;

/**
 * The web link dialog of the selection menu: once it shows, its Link button links the body from
 * start to end to the address typed, if that is a web address; otherwise the field says so and the
 * dialog stays.
 */
public final class LinkDialogShowListener implements DialogInterface.OnShowListener {
    public final int start;
    public final int end;
    public final EditText input;
    public final TakeNote note;
    public final AlertDialog dialog;

    public LinkDialogShowListener(int start, int end, EditText input, TakeNote note, AlertDialog dialog, String selected) {
        this.start = start;
        this.end = end;
        this.input = input;
        this.note = note;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        // Set on the shown button rather than through the builder, because the builder's handler
        // always dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            String url = SqlBuilder.normalizeUrl(input.getText().toString());
            // When normalizing gives null there is no scheme, so the address is rejected like any
            // non-web scheme.
            String scheme = url != null ? Uri.parse(url).getScheme() : null;
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                input.setError(note.getString(R.string.link_invalid));
                return;
            }
            new SelectionListener(1, note, new URLSpan(url)).invoke(start, end);
            // The note is marked changed before the dialog closes, so the new span is part of the
            // next save.
            note.onNoteChanged();
            dialog.dismiss();
        });
    }
}
