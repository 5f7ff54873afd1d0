/*
 * Launches the note chooser as a coroutine on the main dispatcher in the activity's lifecycle
 * scope, so it is cancelled with the activity, and the chooser reads the widget id through
 * getWidgetId.
 */
package com.welvera.soltadex.activities;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import app.listeners.BaseActivity;
import app.listeners.ConfigureWidgetNoteChooserKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Sets up a new notes widget; the widget's id comes in the launching intent. It opens on the note
 * chooser; leaving without a theme picked gives no result, so no widget is added.
 */
public final class ConfigureWidget extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> ConfigureWidgetNoteChooserKt.showNoteChooser(this, continuation));
    }

    public final int getWidgetId() {
        // With no id extra in the intent this returns INVALID_APPWIDGET_ID rather than failing.
        return getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
}
