/*
 * Runnable that puts input focus into the text field of the list row at a given adapter position
 * and asks the input method to show the soft keyboard for that field.
 */
package app.listeners;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welvera.soltadex.activities.MakeList;

import app.recycler.ListItemHolder;

public final class FocusEditTextRunnable implements Runnable {
	public final MakeList list;
	public final InputMethodManager inputMethodManager;
	public final int position;

	public FocusEditTextRunnable(MakeList list, int position, InputMethodManager inputMethodManager) {
		this.list = list;
		this.position = position;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public void run() {
		// findViewHolderForAdapterPosition returns null when that row is not currently laid out,
		// for example before layout runs or when scrolled away; then nothing is focused and no
		// keyboard appears.
		var holder = (ListItemHolder) list.getBinding().recyclerView.findViewHolderForAdapterPosition(position);
		if (holder != null) {
			var binding = holder.binding;
			((EditText) binding.editText).requestFocus();
			EditText itemInput = (EditText) binding.editText;
			// Focus is requested before the keyboard.
			inputMethodManager.showSoftInput(itemInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
