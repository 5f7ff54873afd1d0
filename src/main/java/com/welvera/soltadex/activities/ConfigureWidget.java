package com.welvera.soltadex.activities;

import android.appwidget.AppWidgetManager;

import app.listeners.BaseActivity;

/**
 * Sets up a new notes widget; the widget's id comes in the launching intent.
 */
public final class ConfigureWidget extends BaseActivity {

    public final int getWidgetId() {
        return getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
}
