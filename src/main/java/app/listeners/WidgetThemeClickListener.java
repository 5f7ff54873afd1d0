/*
 * Theme-picker click handler that completes setup of a home-screen widget: it links the widget id
 * to the chosen note, stores the picked theme name, redraws the widget and reports success to the
 * widget host before closing. The themes array maps the clicked index to a theme name.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvera.soltadex.activities.ConfigureWidget;

import app.preferences.AppPreferences;
import app.widget.WidgetUpdater;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetThemeClickListener implements DialogInterface.OnClickListener {
	public final long noteId;
	public final ConfigureWidget widget;
	public final String[] themes;

	public WidgetThemeClickListener(ConfigureWidget widget, long noteId, String[] themes) {
		this.widget = widget;
		this.noteId = noteId;
		this.themes = themes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConfigureWidget widget = this.widget;
		Application application = widget.getApplication();
		application.getClass();
		AppPreferences preferences = AppPreferences.Companion.getInstance(application);
		int widgetId = widget.getWidgetId();
		// The note link is written with commit, which saves synchronously, while the theme below
		// uses apply; both are in place before the widget is redrawn.
		preferences.editor.putLong("widget:" + widgetId, noteId).commit();
		int themeWidgetId = widget.getWidgetId();
		String theme = themes[which];
		theme.getClass();
		// Only gold, light, dark and amoled are accepted; any other name throws
		// IllegalArgumentException after the note link has already been saved.
		if (com.bumptech.glide.StorageUtils.setOf(new String[]{"gold", "light", "dark", "amoled"}).contains(theme)) {
			preferences.preferences.edit()
					.putString("widget-theme:" + themeWidgetId, theme)
					.apply();
			AppWidgetManager manager = AppWidgetManager.getInstance(widget);
			manager.getClass();
			WidgetUpdater.updateWidget(widget, manager, widget.getWidgetId());
			// The widget host expects RESULT_OK with the appWidgetId extra to keep the widget; the
			// dialog is dismissed and the activity closes right after.
			widget.setResult(Activity.RESULT_OK, new Intent().putExtra("appWidgetId", widget.getWidgetId()));
			dialog.dismiss();
			widget.finish();
			return;
		}
		Intrinsics.throwIllegalArgument("Failed requirement.");
	}
}
