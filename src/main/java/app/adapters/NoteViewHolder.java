/*
 * Finds its child views once and wires taps to the listener; bind then fills them from a BaseNote
 * and the adapter's settings on every rebind. Locking is checked through PinStore on each bind,
 * and the first image is decoded asynchronously with the result applied in a callback, so a bind
 * leaves the image empty until decoding ends.
 */
package app.adapters;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rocla.notas.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

import app.images.ImageDecoders;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners.ItemListener;
import app.lock.PinStore;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Image;
import app.soltadex.room.NoteType;
import app.util2.AppUtils;

import kotlinx.coroutines.GlobalScope;

/**
 * A row of the notes list: the first image, title, date, a preview of the text (or of the list's
 * first items), the reminder's time and the labels; a locked note shows no image or preview. Taps
 * and long presses go to the listener with the row's position.
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView date;
    public final TextView body;
    public final ImageView image;
    public final TextView reminder;
    public final LinearLayout labelGroup;

    public NoteViewHolder(View view, ItemListener listener) {
        super(view);
        title = view.findViewById(R.id.NoteTitle);
        date = view.findViewById(R.id.NoteDate);
        body = view.findViewById(R.id.NoteBody);
        image = view.findViewById(R.id.NoteImage);
        reminder = view.findViewById(R.id.NoteReminder);
        labelGroup = view.findViewById(R.id.LabelGroup);
        // getAdapterPosition is read at tap time, so the listener gets the row's current position.
        view.setOnClickListener(v -> listener.onClick(getAdapterPosition()));
        view.setOnLongClickListener(v -> {
            listener.onLongClick(getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    public void bind(BaseNote note, boolean selected, NoteAdapter settings) {
        // Every size derives from this base: for "small" it is 14, so titles get 16, dates and
        // reminders 10, and label chips 11.
        float size = bodySize(settings.textSize);
        title.setTextSize(size + 2);
        body.setTextSize(size);
        date.setTextSize(size - 4);
        reminder.setTextSize(size - 4);

        // A note with a PIN shows the lock beside its title and no preview.
        boolean locked = PinStore.hasNote(itemView.getContext(), note.id);
        title.setText(note.title);
        title.setMaxLines(settings.maxTitleLines);
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, locked ? R.drawable.notas_lock : 0, 0);
        // A locked note keeps its title visible even when the title is empty, so the lock icon
        // still shows.
        title.setVisibility(note.title.isEmpty() && !locked ? View.GONE : View.VISIBLE);

        if (settings.dateFormatOption.equals("none")) {
            date.setVisibility(View.GONE);
        } else {
            Date time = new Date(note.timestamp);
            // Any option other than "relative" and "none" uses dateFormat.
            date.setText(settings.dateFormatOption.equals("relative") ? new PrettyTime().format(time) : settings.dateFormat.format(time));
            date.setVisibility(View.VISIBLE);
        }

        // An empty preview, as for a locked note, hides the body entirely.
        String preview = locked ? "" : note.type == NoteType.LIST ? listPreview(note, settings.maxItems) : note.body;
        body.setText(preview);
        // For lists, maxItems bounds both the preview items and the lines shown.
        body.setMaxLines(note.type == NoteType.LIST ? settings.maxItems : settings.maxLines);
        body.setVisibility(preview.isEmpty() ? View.GONE : View.VISIBLE);

        reminder.setText(note.reminder == null ? "" : settings.dateTimeFormat.format(new Date(note.reminder.timestamp)));
        reminder.setVisibility(note.reminder == null ? View.GONE : View.VISIBLE);

        // The first image, read as the note screen reads it: decrypted and decoded off the main thread.
        Image first = locked || note.images.isEmpty() ? null : (Image) note.images.get(0);
        image.setImageDrawable(null);
        // The old bitmap is cleared before decoding so a recycled row never shows another note's
        // picture meanwhile.
        image.setVisibility(first == null ? View.GONE : View.VISIBLE);
        image.setTag(first);
        if (first != null) {
            Application application = (Application) itemView.getContext().getApplicationContext();
            // GlobalScope ties the decode to no lifecycle; the callback sets only this row's image
            // view.
            ImageDecoders.decodeInto(GlobalScope.INSTANCE, application, new File(settings.imageRoot, first.name), image, bitmap -> {
                image.setImageBitmap(bitmap);
                // An unreadable image hides the view again.
                image.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
            });
        }

        AppUtils.populateChips(labelGroup, note.labels, size - 3);
        // The background is set on both paths so a recycled row drops an old selected look.
        itemView.setBackgroundResource(selected ? R.drawable.note_card_selected : R.drawable.note_card);
    }

    /**
     * Any value other than "small" or "large" maps to 16.
     */
    private static float bodySize(String textSize) {
        switch (textSize) {
            case "small":
                return 14;
            case "large":
                return 18;
            default:
                return 16;
        }
    }

    // One line per item, up to max, ticked items marked.
    private static String listPreview(BaseNote note, int max) {
        ArrayList<String> lines = new ArrayList<>();
        for (Object item : note.items) {
            // Checked before adding, so at most max lines result; max 0 gives an empty preview.
            if (lines.size() == max) {
                break;
            }
            ChecklistItem checklistItem = (ChecklistItem) item;
            lines.add((checklistItem.checked ? "\u2611 " : "\u2610 ") + checklistItem.body);
        }
        // Lines are joined with newlines; a ticked then an unticked item give two lines starting
        // with ☑ and ☐.
        return String.join("\n", lines);
    }
}
