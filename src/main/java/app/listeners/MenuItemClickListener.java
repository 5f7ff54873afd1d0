package app.listeners;

import android.view.MenuItem;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import app.functions.Consumer;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	public final Function target;
	public final int kind;

	public MenuItemClickListener(Function target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// kind 0 treats target as a Function0 with no argument, and other kinds as a Consumer of
		// the item. A mismatch throws ClassCastException.
		switch (kind) {
			case 0:
				Function0 function = (Function0) target;

				item.getClass();
				function.invoke();
				// Returning false leaves the click unconsumed, so normal menu handling still runs.
				return false;
			default:
				Consumer itemFunction = (Consumer) target;

				item.getClass();
				itemFunction.invoke(item);
				return false;
		}
	}
}
