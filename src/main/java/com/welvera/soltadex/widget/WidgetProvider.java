package com.welvera.soltadex.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The notes widget.
 */
public final class WidgetProvider extends AppWidgetProvider {

    public static int requestCode;
}
