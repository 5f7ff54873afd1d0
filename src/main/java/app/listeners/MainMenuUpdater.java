/*
 * Updates the main screen's selection menu each time it receives a new selection count. A count of
 * 0 hides every item. Otherwise the toolbar shows the count, and the pin, labels, color and copy
 * items appear only when exactly one note is selected. Archive needs every selected note to be in
 * NOTES, while the other folder items follow the first selected note's folder. The pin item's
 * title, icon and click action are set only for a single selection.
 */
package app.listeners;

import android.view.Menu;
import android.view.MenuItem;

import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import kotlin.jvm.internal.Intrinsics;
import app.binding.MainBinding;
import kotlin.jvm.functions.Function1;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;

public final class MainMenuUpdater implements Function1 {
    public final Menu menu;
    public final MainActivity activity;
    public final MenuItem pinItem;
    public final MenuItem labelsItem;
    public final MenuItem colorItem;
    public final MenuItem copyItem;
    public final MenuItem moreItem;
    public final MenuItem archiveItem;
    public final MenuItem restoreItem;
    public final MenuItem deleteItem;
    public final MenuItem shareItem;
    public final MenuItem emptyTrashItem;
    public final MenuItem unarchiveItem;
    public final MenuItem deleteForeverItem;

    public MainMenuUpdater(Menu menu, MainActivity activity, MenuItem pinItem, MenuItem labelsItem, MenuItem colorItem, MenuItem copyItem, MenuItem moreItem, MenuItem archiveItem, MenuItem restoreItem, MenuItem deleteItem, MenuItem shareItem, MenuItem emptyTrashItem, MenuItem unarchiveItem, MenuItem deleteForeverItem) {
        this.menu = menu;
        this.activity = activity;
        this.pinItem = pinItem;
        this.labelsItem = labelsItem;
        this.colorItem = colorItem;
        this.copyItem = copyItem;
        this.moreItem = moreItem;
        this.archiveItem = archiveItem;
        this.restoreItem = restoreItem;
        this.deleteItem = deleteItem;
        this.shareItem = shareItem;
        this.emptyTrashItem = emptyTrashItem;
        this.unarchiveItem = unarchiveItem;
        this.deleteForeverItem = deleteForeverItem;
    }

    @Override
    public final Object invoke(Object value) {
        Integer count = (Integer) value;
        if (count != null && count.intValue() == 0) {
            // Nothing selected: hide every action
            Menu menu = this.menu;
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(false);
            }
            return Unit.INSTANCE;
        }
        MainActivity activity = this.activity;
        MainBinding binding = activity.binding;
        // binding is a late-initialized property. Reading it before it is assigned throws
        // UninitializedPropertyAccessException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.toolbar.setTitle(count.toString());
        // The first selected note drives the pin state here and the folder items further down.
        BaseNote note = activity.getModel().selection.getFirstNote();
        int selectedCount = count;
        MenuItem pinItem = this.pinItem;
        // The title and icon mirror the note's state, so a pinned note offers "unpin".
        if (selectedCount == 1) {
            if (note.pinned) {
                pinItem.setTitle(R.string.unpin);
                pinItem.setIcon(R.drawable.unpin);
            } else {
                pinItem.setTitle(R.string.pin);
                pinItem.setIcon(R.drawable.pin);
            }
            DeferredAction action = new DeferredAction(0, activity, note);
            // A click on the pin item runs DeferredAction kind 0 for this note, wrapped in
            // MenuItemClickListener kind 0.
            pinItem.setOnMenuItemClickListener(new MenuItemClickListener(action, 0));
        }
        pinItem.setVisible(count.intValue() == 1);
        this.labelsItem.setVisible(count.intValue() == 1);
        this.colorItem.setVisible(count.intValue() == 1);
        this.copyItem.setVisible(count.intValue() == 1);
        // More stays visible for any nonzero count.
        this.moreItem.setVisible(true);
        Collection collection = ((HashMap) activity.getModel().selection.selectedNotes).values();
        // Archiving is offered only when every selected note is in NOTES
        boolean allInNotes = true;
        Iterator iterator = collection.iterator();
        // The loop stops at the first note outside NOTES. An empty map leaves allInNotes true.
        while (iterator.hasNext()) {
            if (((BaseNote) iterator.next()).folder != Folder.NOTES) {
                allInNotes = false;
                break;
            }
        }
        this.archiveItem.setVisible(allInNotes);
        // Restore, delete, share, empty trash, unarchive and delete forever follow the first note's
        // folder only. A mixed selection is judged by that note.
        this.restoreItem.setVisible(note.folder == Folder.DELETED);
        Folder folder = note.folder;
        // For example, when the first note is ARCHIVED, delete and unarchive show, while share,
        // restore, empty trash and delete forever are hidden.
        this.deleteItem.setVisible(folder == Folder.NOTES || folder == Folder.ARCHIVED);
        this.shareItem.setVisible(folder == Folder.NOTES);
        this.emptyTrashItem.setVisible(folder == Folder.DELETED);
        this.unarchiveItem.setVisible(folder == Folder.ARCHIVED);
        this.deleteForeverItem.setVisible(folder == Folder.DELETED);
        return Unit.INSTANCE;
    }
}
