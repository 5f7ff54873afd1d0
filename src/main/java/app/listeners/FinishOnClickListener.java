/*
 * Dialog button handler that finishes the held widget configuration activity on any click; every
 * kind value and every button index lead to the same finish call.
 */
package app.listeners;

import android.content.DialogInterface;

import com.welvera.soltadex.activities.ConfigureWidget;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
	public final ConfigureWidget widget;
	public final int kind;

	public FinishOnClickListener(ConfigureWidget widget, int kind) {
		this.kind = kind;
		this.widget = widget;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0:
				ConfigureWidget activity = this.widget;
				activity.finish();
				return;
			default:
				ConfigureWidget configureWidget = this.widget;
				configureWidget.finish();
				return;
		}
	}
}
