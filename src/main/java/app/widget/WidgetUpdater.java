/*
 * Triggers redraws of app widgets by sending WidgetProvider its standard update broadcast:
 * updateWidgets picks the widgets whose stored note id is in the given set, and updateWidget sends
 * one broadcast per widget.
 */
package app.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.preferences.AppPreferences;

import com.welvera.soltadex.widget.WidgetProvider;

/**
 * Has the note widgets drawn again. A widget shows the note whose id is stored under
 * "widget:" + widget id; the drawing itself is WidgetProvider's update.
 */
public final class WidgetUpdater {

    private WidgetUpdater() {
    }

    /** Redraws the widgets showing any of noteIds; an empty array redraws them all. */
    public static void updateWidgets(Application application, long[] noteIds) {
        AppWidgetManager manager = AppWidgetManager.getInstance(application);
        // Widget-to-note links are read from the app's shared preferences under keys such as
        // "widget:17".
        SharedPreferences preferences = AppPreferences.Companion.getInstance(application).preferences;
        for (int widgetId : manager.getAppWidgetIds(new ComponentName(application, WidgetProvider.class))) {
            // A widget with no stored link reads as note 0, so it is redrawn only when noteIds
            // holds 0 or is empty.
            if (noteIds.length == 0 || contains(noteIds, preferences.getLong("widget:" + widgetId, 0L))) {
                updateWidget(application, manager, widgetId);
            }
        }
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        // A one-element id array limits the update to this widget; the explicit component means
        // only WidgetProvider receives it.
        Intent intent = new Intent(context, WidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
        context.sendBroadcast(intent);
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
