/*
 * Drives DrawingActivity the way a user would: strokes on the canvas, taps on its buttons and on
 * the colour dialog. It then checks what Save hands back. open builds the activity from an
 * explicit intent, and stroke drags a finger horizontally from x 10 to x 200. saved presses Save
 * and decodes the PNG behind the result Uri, so the tests compare real pixels on the stroke and
 * beside it. NoteImagesTest reuses stroke through its package visibility.
 */
package com.welvera.soltadex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rocla.notas.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric render into bitmaps for real, so getPixel on the decoded
 * PNG returns the drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    // As the note's actions sheet opens it, for result 30.
    private static DrawingActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks and touches straight away.
        return Robolectric.buildActivity(DrawingActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrawingActivity.class)).setup().get();
    }

    /** A horizontal finger stroke at height y. */
    static void stroke(View canvas, float y) {
        // Down at x 10, a move to x 100 and up at x 200, all at the same y, 10 ms apart, so the
        // pixel at (100, y) always lies on the drawn line.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * Fails the test unless Save ends with RESULT_OK, then reads the image through the content
     * resolver from the Uri in the result intent.
     */
    private static Bitmap saved(DrawingActivity activity) throws Exception {
        activity.findViewById(R.id.Save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream png = activity.getContentResolver().openInputStream(shadowOf(activity).getResultIntent().getData())) {
            return BitmapFactory.decodeStream(png);
        }
    }

    @Test
    public void savesTheStrokesInTheChosenColourAsPng() throws Exception {
        DrawingActivity activity = open();
        // The ink colour button opens an AlertDialog of sliders, which collect gathers in
        // view-tree order, so index 0 is the first slider laid out.
        activity.findViewById(R.id.InkColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> sliders = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), sliders);
        // These three slider values, in the dialog's order, must produce exactly Color.GREEN, as
        // the pixel check below asserts.
        sliders.get(0).setProgress(120);
        sliders.get(1).setProgress(100);
        sliders.get(2).setProgress(100);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper when the dialog closes, so the chosen colour
        // applies before the stroke is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        stroke(activity.findViewById(R.id.Canvas), 50);

        Bitmap drawing = saved(activity);

        assertTrue(activity.isFinishing());
        // y 50 lies on the stroke; y 150 is off it and must still show the white background.
        assertEquals(Color.GREEN, drawing.getPixel(100, 50));
        assertEquals(Color.WHITE, drawing.getPixel(100, 150));
    }

    @Test
    public void undoDropsTheLastStroke() throws Exception {
        DrawingActivity activity = open();
        stroke(activity.findViewById(R.id.Canvas), 50);
        stroke(activity.findViewById(R.id.Canvas), 150);
        // Undo is expected to drop only the later stroke, at y 150, and keep the black one at y
        // 50.
        activity.findViewById(R.id.Undo).performClick();

        Bitmap drawing = saved(activity);

        assertEquals(Color.BLACK, drawing.getPixel(100, 50));
        assertEquals(Color.WHITE, drawing.getPixel(100, 150));
    }

    @Test
    public void aClearedDrawingIsNotSavedAndCloseLeavesWithout() {
        DrawingActivity activity = open();
        stroke(activity.findViewById(R.id.Canvas), 50);
        // With Clear run, the drawing is empty, so Save must refuse it with a toast and keep the
        // activity open.
        activity.findViewById(R.id.Clear).performClick();
        activity.findViewById(R.id.Save).performClick();

        assertEquals(activity.getString(R.string.empty_drawing), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Close leaves without a result, so the caller sees RESULT_CANCELED and no data intent.
        activity.findViewById(R.id.Close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /**
     * Depth-first walk of the view tree that appends every SeekBar it meets, in child order.
     */
    private static void collect(View view, List<SeekBar> sliders) {
        // SeekBar is tested first. It is not a ViewGroup, so the walk never goes below it.
        if (view instanceof SeekBar) {
            sliders.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sliders);
            }
        }
    }
}
