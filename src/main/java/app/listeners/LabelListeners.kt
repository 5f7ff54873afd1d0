/*
 * Listeners for the labels dialog, sharing one BooleanArray. Each tick writes the array, and Save
 * reads it to pick labels.
 */
package app.listeners

import android.content.DialogInterface
import app.soltadex.room.BaseNote
import com.welvera.soltadex.activities.MainActivity

/**
 * The labels dialog of the main screen: a tick marks a label in checkedItems, and Save gives the
 * note the labels marked.
 */
class LabelCheckedListener(private val checkedItems: BooleanArray) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // which indexes both checkedItems and labels, so the two arrays must have the same length.
        checkedItems[which] = isChecked
    }
}

class LabelSaveListener(
    private val checkedItems: BooleanArray,
    private val activity: MainActivity,
    private val note: BaseNote,
    private val labels: Array<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Keeps label i where checkedItems[i] is true: labels [A, B, C] with ticks [true, false,
        // true] give [A, C].
        activity.getModel().setLabels(note.id, ArrayList(labels.filterIndexed { index, _ -> checkedItems[index] }))
    }
}
