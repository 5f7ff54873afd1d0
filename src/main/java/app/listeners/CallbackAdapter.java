/*
 * Serves two roles from one class, picked by `type` and two untyped slots. As a list Function it
 * keeps the notes that match a query without regard to case. As a LiveData Observer it pushes each
 * observed value into a note editor's views. In the observer role, `second` must hold what the
 * case casts it to: a MaterialFade for 0, a DateFormat for 1, a ListItemAdapter for 2 and 3, and a
 * MenuItem for any other type. Every case except 0 calls onContentChanged only once the activity's
 * `initialized` flag is set, so values that arrive before that trigger nothing.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rocla.notas.R;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapters.ListItemAdapter;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.NoteColor;
import app.soltadex.room.Reminder;
import kotlin.text.StringsKt;
import com.google.android.material.transition.MaterialFade;

/**
 * apply() ignores `type` and uses `second` as the query. onChanged() uses `first` as the BaseNoteActivity and
 * `second` as a per-type value.
 */
public final class CallbackAdapter implements androidx.lifecycle.Observer, androidx.arch.core.util.Function {
    /**
     * Chooses the onChanged branch. Values 0 to 3 each have a case, and any other value falls to
     * the pin-menu default. apply never reads it.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public CallbackAdapter(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // Keeps the notes whose title, body, labels or items contain the query
    @Override
    public Object apply(Object list) {
        String query = (String) this.second;
        // The input must be a List of BaseNote. Any other element type fails at the cast on the
        // first element.
        Iterable notes = (List) list;
        ArrayList matches = new ArrayList<>();
        for (Object next : notes) {
            BaseNote note = (BaseNote) next;
            // `found` starts true, and only the loop that runs out of checklist items sets it
            // false. A match in the title, body, any label or any item therefore keeps the note.
            // Example: for query "milk" with title "Shopping" and one item "Milk 2L", title, body
            // and labels all miss, then the first item hits.
            boolean found = true;
            // The third argument, true, makes each check ignore case. Labels are scanned only when
            // neither the title nor the body matched.
            if (!StringsKt.contains(note.title, query, true) && !StringsKt.contains(note.body, query, true)) {
                Iterator labels = note.labels.iterator();
                while (true) {
                    if (!labels.hasNext()) {
                        // Items are reached only after every label has missed. A hit breaks out
                        // and leaves `found` true.
                        Iterator items = note.items.iterator();
                        while (true) {
                            if (!items.hasNext()) {
                                found = false;
                                break;
                            } else if (StringsKt.contains(((ChecklistItem) items.next()).body, query, true)) {
                                break;
                            }
                        }
                        // Leaves the label loop once the item scan is done, whether it matched or
                        // not.
                        break;
                    } else if (StringsKt.contains((String) labels.next(), query, true)) {
                        break;
                    }
                }
            }
            if (found) {
                matches.add(next);
            }
        }
        // Returns a new list in input order. An empty input or no match gives an empty list, not
        // null.
        return matches;
    }

    @Override
    public void onChanged(Object changed) {
        Object value = this.second;
        BaseNoteActivity contextHolder = (BaseNoteActivity) this.first;
        switch (this.type) {
            case 0:
                {
                    MaterialFade transition = (MaterialFade) value;
                    Boolean visible = (Boolean) changed;
                    // The delayed transition is started before the visibility change, so the
                    // change is animated within the container.
                    androidx.transition.TransitionManager.beginDelayedTransition(contextHolder.getBinding().container, transition);
                    // GONE, not INVISIBLE, so a hidden indicator takes no space in the layout.
                    if (visible) {
                        contextHolder.getBinding().statusIndicator.setVisibility(View.VISIBLE);
                    } else {
                        contextHolder.getBinding().statusIndicator.setVisibility(View.GONE);
                    }
                    return;
                }
            case 1:
                {
                    Format format = (DateFormat) value;
                    Reminder reminder = (Reminder) changed;
                    if (contextHolder.initialized) {
                        contextHolder.onContentChanged();
                    }
                    if (reminder != null) {
                        String text = format.format(Long.valueOf(reminder.timestamp));
                        TextView reminderText = contextHolder.getBinding().reminderText;
                        // Frequency ordinal 0 shows only the formatted time. Ordinals 1 and 2 wrap
                        // it in the daily and monthly string resources. Any other ordinal throws
                        // before any view is touched.
                        int ordinal = reminder.frequency.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    androidx.fragment.app.ThrowHelpers.throwNoWhenBranchMatched();
                                    return;
                                }
                                text = contextHolder.getString(R.string.repeats_monthly, text);
                            } else {
                                text = contextHolder.getString(R.string.repeats_daily, text);
                            }
                        }
                        reminderText.setText(text);
                        contextHolder.getBinding().reminderText.setVisibility(View.VISIBLE);
                        contextHolder.getBinding().footer.setVisibility(View.VISIBLE);
                    } else {
                        // Without a reminder only the text is hidden. The footer is made visible
                        // in both branches.
                        contextHolder.getBinding().reminderText.setVisibility(View.GONE);
                        contextHolder.getBinding().footer.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 2:
                {
                    androidx.recyclerview.widget.ListAdapter adapter = (ListItemAdapter) value;
                    List list = (List) changed;
                    if (contextHolder.initialized) {
                        contextHolder.onContentChanged();
                    }
                    // The header and the list are shown or hidden from `list` itself, based only
                    // on whether the submitted list is empty.
                    adapter.submitList(list, null);
                    View firstList = contextHolder.getBinding().firstList;
                    firstList.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
                    contextHolder.getBinding().firstListHeader.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
            case 3:
                {
                    androidx.recyclerview.widget.ListAdapter adapter = (ListItemAdapter) value;
                    List list = (List) changed;
                    if (contextHolder.initialized) {
                        contextHolder.onContentChanged();
                    }
                    adapter.submitList(list, null);
                    View secondList = contextHolder.getBinding().secondList;
                    secondList.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
                    // After the second list changes, the color is re-applied only when the note's
                    // color is INTELLIGENT. Other colors are left untouched.
                    Object color = contextHolder.getModel().color.getValue();
                    NoteColor intelligent = NoteColor.INTELLIGENT;
                    if (color == intelligent) {
                        contextHolder.applyColor(intelligent, null);
                    }
                    return;
                }
            default:
                {
                    MenuItem menuItem = (MenuItem) value;
                    Boolean pinned = (Boolean) changed;
                    int icon;
                    int title;
                    // True shows the unpin icon and title, so the menu item offers the opposite of
                    // the current pinned state.
                    if (pinned) {
                        icon = R.drawable.unpin;
                        title = R.string.unpin;
                    } else {
                        icon = R.drawable.pin;
                        title = R.string.pin;
                    }
                    menuItem.setTitle(title);
                    menuItem.setIcon(icon);
                    if (contextHolder.initialized) {
                        contextHolder.onContentChanged();
                    }
                    return;
                }
        }
    }
}
