/*
 * Carries out the drawing screen's actions on DrawingActivity as a Kotlin no-argument function,
 * the action code chosen at construction. Codes 0 to 3 close the screen, undo the last stroke,
 * clear the canvas, or render the strokes to a PNG in the cache and return a readable content URI
 * as the activity result; any other code opens a colour-picker dialog. Undo, clear and save each
 * read the activity's canvasView and throw if it has not been set yet. In the picker, one HSV
 * array is shared by the preview, the three ColorSeekListener bars and the save button's listener.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welvera.soltadex.activities.DrawingActivity;
import com.rocla.notas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DrawingActions implements Function0 {
    public final int action;
    public final DrawingActivity activity;

    public DrawingActions(DrawingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        switch (action) {
            case 0:
                activity.finish();
                return Unit.INSTANCE;
            case 1:
                DrawingCanvasView undoTarget = activity.canvasView;
                if (undoTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canvasView");
                    throw null;
                }
                ArrayList strokes = undoTarget.strokes;
                // Undo on an empty canvas does nothing; otherwise only the newest stroke is
                // dropped and the view redrawn.
                if (!strokes.isEmpty()) {
                    strokes.remove(strokes.size() - 1);
                    undoTarget.invalidate();
                }
                return Unit.INSTANCE;
            case 2:
                DrawingCanvasView clearTarget = activity.canvasView;
                if (clearTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canvasView");
                    throw null;
                }
                clearTarget.strokes.clear();
                // Clearing also drops the in-progress stroke, not just the finished ones.
                clearTarget.currentStroke = null;
                clearTarget.invalidate();
                return Unit.INSTANCE;
            case 3:
                DrawingCanvasView canvasView = activity.canvasView;
                if (canvasView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canvasView");
                    throw null;
                }
                // Saving an empty canvas only shows a message; no file is written and the screen
                // stays open.
                if (canvasView.strokes.isEmpty()) {
                    Toast.makeText(activity, R.string.empty_drawing, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        File drawingsDir = new File(activity.getCacheDir(), "drawings");
                        drawingsDir.mkdirs();
                        // A random UUID name keeps each save from overwriting an earlier drawing
                        // in the shared cache folder.
                        File imageFile = new File(drawingsDir, UUID.randomUUID() + ".png");
                        DrawingCanvasView drawView = activity.canvasView;
                        if (drawView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("canvasView");
                            throw null;
                        }
                        // Bitmap.createBitmap rejects a zero width or height, so a view not yet
                        // laid out still yields a 1 by 1 bitmap.
                        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawView.getWidth()), Math.max(1, drawView.getHeight()), Bitmap.Config.ARGB_8888);
                        drawView.drawTo(new Canvas(bitmap));
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        try {
                            // compress reports failure by returning false, which is turned into an
                            // IOException so the outer catch shows the error message.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                                throw new IOException("PNG encoding failed");
                            }
                        } catch (Throwable failure) {
                            // Close the stream while keeping the original failure as the one thrown
                            app.util.AppUtils.closeWithSuppression(fileOutputStream, failure);
                            throw failure;
                        }
                        fileOutputStream.close();
                        bitmap.recycle();
                        // The authority is the package name plus ".provider" and must match a
                        // FileProvider declared for that path, or getUriForFile throws and the
                        // outer catch reports a save error.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);
                        // The caller is granted read access to the URI.
                        activity.setResult(Activity.RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        activity.finish();
                    } catch (Exception error) {
                        Toast.makeText(activity, R.string.drawing_save_error, Toast.LENGTH_LONG).show();
                    }
                }
                return Unit.INSTANCE;
            default:
                float density = activity.getResources().getDisplayMetrics().density;
                // Initial colour: hue 44 degrees, saturation 0.75, brightness 0.94, in the units
                // ColorSeekListener writes back.
                float[] hsv = {44.0f, 0.75f, 0.94f};
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Paddings and heights are given in dp and multiplied by the display density; at
                // density 2.0, 24 dp becomes 48 pixels.
                int layoutHorizontalPadding = (int) (24 * density);
                int layoutVerticalPadding = (int) (8 * density);
                linearLayout.setPadding(layoutHorizontalPadding, layoutVerticalPadding, layoutHorizontalPadding, layoutVerticalPadding);
                TextView preview = new TextView(activity);
                preview.setTextSize(17.0f);
                preview.setGravity(Gravity.CENTER);
                preview.setTextColor(Color.BLACK);
                int previewHorizontalPadding = (int) (10 * density);
                int previewVerticalPadding = (int) (16 * density);
                preview.setPadding(previewHorizontalPadding, previewVerticalPadding, previewHorizontalPadding, previewVerticalPadding);
                DrawingActivity.updateColorPreview(hsv, preview, density);
                linearLayout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (58 * density)));
                for (int index = 0; index < 3; index++) {
                    TextView label = new TextView(activity);
                    label.setText(index == 0 ? R.string.hue : index == 1 ? R.string.saturation : R.string.brightness);
                    label.setTextSize(13.0f);
                    label.setPadding(0, (int) (15 * density), 0, (int) (5 * density));
                    linearLayout.addView(label);
                    SeekBar seekBar = new SeekBar(activity);
                    // Hue runs 0 to 360 in whole degrees and the other two 0 to 100, so saturation
                    // 0.75 starts at progress 75.
                    seekBar.setMax(index == 0 ? 360 : 100);
                    seekBar.setProgress((int) (index == 0 ? hsv[0] : hsv[index] * 100.0f));
                    seekBar.setProgressTintList(ColorStateList.valueOf(-932773));
                    seekBar.setThumbTintList(ColorStateList.valueOf(-932773));
                    // The listener is attached after the initial progress is set, so that
                    // setProgress call does not write back into the array.
                    seekBar.setOnSeekBarChangeListener(new ColorSeekListener(hsv, index, preview, density));
                    linearLayout.addView(seekBar);
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.choose_color);
                builder.P.mView = linearLayout;
                builder.setNegativeButton(R.string.cancel, null);
                // Cancel with a null listener just dismisses; save hands the same hsv array the
                // bars write into to its listener.
                builder.setPositiveButton(R.string.save, new TaggedClickListener(1, activity, hsv));
                builder.show();
                return Unit.INSTANCE;
        }
    }
}
