package app.listeners;

import android.view.MenuItem;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	public final Function target;
	public final int kind;

	public MenuItemClickListener(Function target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// kind 0 treats target as a Function0 with no argument, and other kinds as a Function1 of
		// the item. A mismatch throws ClassCastException.
		switch (kind) {
			case 0:
				Function0 function = (Function0) target;

				item.getClass();
				function.invoke();
				// Returning false leaves the click unconsumed, so normal menu handling still runs.
				return false;
			default:
				Function1 itemFunction = (Function1) target;

				item.getClass();
				itemFunction.invoke(item);
				return false;
		}
	}
}
