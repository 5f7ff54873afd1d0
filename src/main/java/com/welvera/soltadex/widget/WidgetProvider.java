/*
 * Redraws each widget the system names in onUpdate. For every id it reads the note id and theme
 * from the app preferences and loads the note through the DAO. views then builds a RemoteViews
 * with theme colours, text and a tap intent. List notes open MakeList; every other note, and the
 * new-note case, open TakeNote.
 */
package com.welvera.soltadex.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.room.SoltadexDatabase;

import app.backup2.NoteRepository;
import app.lock.PinStore;
import app.preferences.AppPreferences;
import app.soltadex.room.BaseNote;
import app.soltadex.room.NoteType;

/**
 * The notes widget. Each widget shows the note stored under "widget:" + widget id in the theme
 * under "widget-theme:" + widget id, and a tap opens that note. While the app or the note has a
 * PIN, the widget shows only that notes are locked. Without a note (a new sticky note, or one
 * since deleted) it offers a new note.
 */
public final class WidgetProvider extends AppWidgetProvider {

    public static int requestCode;

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        Application application = (Application) context.getApplicationContext();
        SharedPreferences preferences = AppPreferences.Companion.getInstance(application).preferences;
        for (int widgetId : widgetIds) {
            // 0 when nothing is stored. Only positive ids are looked up, so a widget with no id,
            // or with a note that getById no longer finds, shows the new-note offer.
            long noteId = preferences.getLong("widget:" + widgetId, 0L);
            BaseNote note = noteId > 0 ? SoltadexDatabase.provider.getDatabase(application).getBaseNoteDao().getById(noteId) : null;
            // A missing or unknown theme ends in gold, because views treats every name it does not
            // list as gold.
            String theme = preferences.getString("widget-theme:" + widgetId, "gold");
            manager.updateAppWidget(widgetId, views(context, widgetId, note, theme));
        }
    }

    private static RemoteViews views(Context context, int widgetId, BaseNote note, String theme) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        int background;
        switch (theme) {
            case "light": background = R.color.widget_light; break;
            case "dark": background = R.color.widget_dark; break;
            case "amoled": background = R.color.widget_amoled; break;
            default: background = R.color.widget_gold;
        }
        // Gold and light backgrounds take dark text, while dark and amoled take light text. For
        // example, theme "sepia" falls to gold and so gets dark text.
        int text = context.getColor(background == R.color.widget_gold || background == R.color.widget_light
                ? R.color.widget_text_dark : R.color.widget_text_light);
        // RemoteViews can only record calls by method name; setBackgroundColor is then applied to
        // the Widget view when the host draws it.
        views.setInt(R.id.Widget, "setBackgroundColor", context.getColor(background));
        views.setTextColor(R.id.NoteTitle, text);
        views.setTextColor(R.id.NoteBody, text);

        // With no note, TakeNote opens without a SelectedBaseNote extra.
        Intent open = new Intent(context, note != null && note.type == NoteType.LIST ? MakeList.class : TakeNote.class);
        if (note == null) {
            views.setTextViewText(R.id.NoteTitle, context.getString(R.string.sticky_new_note));
            views.setTextViewText(R.id.NoteBody, "");
        } else {
            open.putExtra("SelectedBaseNote", note.id);
            // Checked on every update, so setting or clearing a PIN shows at the next redraw.
            boolean locked = PinStore.hasPin(context) || PinStore.hasNote(context, note.id);
            views.setTextViewText(R.id.NoteTitle, locked ? context.getString(R.string.locked) : note.title);
            views.setTextViewText(R.id.NoteBody, locked ? "" : NoteRepository.bodyText(note));
        }
        // Extras play no part in PendingIntent matching, so the widget id as request code keeps
        // each widget's intent apart. Without it, FLAG_UPDATE_CURRENT would overwrite one widget's
        // note id with another's.
        views.setOnClickPendingIntent(R.id.Widget, PendingIntent.getActivity(context, widgetId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
