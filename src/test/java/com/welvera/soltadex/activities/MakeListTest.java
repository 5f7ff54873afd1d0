/*
 * Checks the checklist editor MakeList: entering items, moving on with the keyboard's Next action,
 * ticking and deleting rows, and what is stored when the list is left. It reuses TakeNoteTest's
 * helpers to open the activity, reach its sheet and read the stored notes. Rows are read through
 * row, which only finds holders the RecyclerView has laid out.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.activities.TakeNoteTest.leave;
import static com.welvera.soltadex.activities.TakeNoteTest.notes;
import static com.welvera.soltadex.activities.TakeNoteTest.open;
import static com.welvera.soltadex.activities.TakeNoteTest.sheet;
import static com.welvera.soltadex.activities.TakeNoteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.recycler.ListItemHolder;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MakeListTest {

    @After
    public void closeDatabase() {
        // Clears the static database instance so the next test starts without it.
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aChecklistIsMadeSavedOnLeavingAndReopenedTheSame() {
        // Id 0 opens a list that has not been stored yet.
        MakeList list = open(MakeList.class, 0L);
        list.binding.title.setText("Shopping");
        list.binding.addItem.performClick();
        // The trailing space is kept in the field here but must be gone from the stored body.
        row(list, 0).binding.editText.setText("Eggs ");
        // Next on the last row adds a new row after it, so row 1 exists on the next line; the
        // second Next gives row 2.
        row(list, 0).binding.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        row(list, 1).binding.editText.setText("Salt");
        row(list, 1).binding.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        row(list, 2).binding.editText.setText("Milk");
        // Ticks "Eggs", then deletes "Salt", so "Milk" moves up to position 1.
        row(list, 0).binding.checkBox.performClick();
        row(list, 1).binding.delete.performClick();

        // Leaving saves in the background, so the test waits for the finish before reading the
        // database.
        list.onBackPressed();
        waitFor(list::isFinishing);

        BaseNote stored = notes().get(0);
        assertEquals("Shopping", stored.title);
        assertEquals(2, stored.items.size());
        // Stored order follows the rows: the ticked "Eggs" first, then "Milk".
        assertItem("Eggs", true, stored.items.get(0));
        assertItem("Milk", false, stored.items.get(1));
        MakeList reopened = open(MakeList.class, stored.id);
        assertEquals("Eggs", row(reopened, 0).binding.editText.getText().toString());
        assertTrue(row(reopened, 0).binding.checkBox.isChecked());
        assertFalse(row(reopened, 1).binding.checkBox.isChecked());
        // Reopening shows exactly the two stored items, with no empty row added after them.
        assertNull(reopened.binding.recyclerView.findViewHolderForAdapterPosition(2));
    }

    @Test
    public void nextOnAnItemBeforeTheLastMovesOnAndAnEmptyListIsNotStored() {
        MakeList list = open(MakeList.class, 0L);
        list.binding.addItem.performClick();
        list.binding.addItem.performClick();
        // Next on row 0 while row 1 already exists moves the focus on instead of adding a third
        // row.
        row(list, 0).binding.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT);

        // Still two items, both empty.
        assertEquals(2, list.getModel().items.size());
        assertTrue(row(list, 1).binding.editText.hasFocus());
        list.onBackPressed();
        waitFor(list::isFinishing);
        // A list whose items are all empty and which has no title is not stored at all.
        assertTrue(notes().isEmpty());
    }

    @Test
    public void theListSheetHasTheRowsOfItsTypeAndArchives() {
        MakeList list = open(MakeList.class, 0L);
        // A checklist hides the expand icon.
        assertEquals(View.GONE, list.binding.expandIcon.getVisibility());
        list.binding.title.setText("Chores");
        sheet(list, R.string.archive);

        // The list's sheet must not offer the search row.
        assertNull(TakeNoteTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.search)));
        leave(list);
        // Archiving from the sheet takes effect on leaving: one note, stored in ARCHIVED.
        waitFor(() -> notes().size() == 1 && notes().get(0).folder == Folder.ARCHIVED);
    }

    static ListItemHolder row(MakeList list, int position) {
        // Returns null when the position has no laid-out holder.
        return (ListItemHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static void assertItem(String body, boolean checked, Object item) {
        // Takes Object and casts, since the elements of stored.items are passed in unchanged.
        assertEquals(body, ((ChecklistItem) item).body);
        assertEquals(checked, ((ChecklistItem) item).checked);
    }
}
