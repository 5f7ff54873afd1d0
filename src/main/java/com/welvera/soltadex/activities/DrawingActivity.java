/*
 * Wires each of the five drawing buttons to a DrawingActions whose action number is the button's
 * position in the array. updateColorPreview is a static helper that turns an HSV colour into a
 * rounded swatch whose label stays readable.
 */
package com.welvera.soltadex.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import app.listeners.ActionClickListener;
import app.listeners.BaseActivity;
import app.listeners.DrawingActions;
import app.listeners.DrawingCanvasView;

import com.rocla.notas.R;

/**
 * The drawing screen: canvasView is the surface drawn on; its buttons close, undo, clear, save and
 * pick the ink colour (DrawingActions 0 to 4). A saved drawing comes back as a PNG Uri.
 */
public final class DrawingActivity extends BaseActivity {

    public DrawingCanvasView canvasView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        canvasView = findViewById(R.id.Canvas);
        int[] buttons = {R.id.Close, R.id.Undo, R.id.Clear, R.id.Save, R.id.InkColor};
        // The loop index is the action number, so reordering the buttons array changes what each
        // button does.
        for (int action = 0; action < buttons.length; action++) {
            findViewById(buttons[action]).setOnClickListener(new ActionClickListener(0, new DrawingActions(this, action)));
        }
    }

    /** Shows the colour in hsv on the preview, with its code in readable text. */
    public static void updateColorPreview(float[] hsv, TextView preview, float density) {
        int color = Color.HSVToColor(hsv);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The radius is 12 dp in pixels: at density 3 it is 36 px.
        background.setCornerRadius(12 * density);
        preview.setBackground(background);
        // Colours with luminance below 0.4 get white text and the rest black; pure red has
        // luminance about 0.21, so its label is white.
        preview.setTextColor(Color.luminance(color) < 0.4f ? Color.WHITE : Color.BLACK);
        // Masking drops the alpha byte so exactly six hex digits show: opaque blue 0xFF0000FF
        // prints as #0000FF.
        preview.setText(String.format("#%06X", color & 0xFFFFFF));
    }
}
