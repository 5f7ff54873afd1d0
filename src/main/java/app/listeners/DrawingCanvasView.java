/*
 * Records finger strokes as paths and paints them. onTouchEvent starts a Stroke on a down event,
 * extends its path on each move and, on up, moves it into strokes; every event then invalidates
 * the view, so onDraw calls drawTo, which paints the finished strokes in order and then the one in
 * progress. Each Stroke fixes its colour and width when it starts, so setInkColor only affects
 * strokes begun afterwards.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A surface drawn on with a finger; each stroke keeps the ink colour it was drawn with. strokes
 * holds the finished strokes, currentStroke the one under the finger.
 */
public final class DrawingCanvasView extends View {
    /**
     * Finished strokes in drawing order; later ones paint over earlier ones.
     */
    public final ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Null between gestures; set only by a down event, so moves or ups without one are ignored.
     */
    public Stroke currentStroke;
    private int inkColor = 0xFF000000;

    public DrawingCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInkColor(int color) {
        inkColor = color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Width is six density-independent pixels: on a screen of density 2.0 the stroke
                // is 12 pixels wide.
                currentStroke = new Stroke(inkColor, 6 * getResources().getDisplayMetrics().density);
                currentStroke.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    strokes.add(currentStroke);
                    currentStroke = null;
                }
                break;
            // Any other action, such as a cancel or a second finger, drops the stroke in progress
            // without keeping it.
            default:
                currentStroke = null;
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the move and up events
        // after the down.
        return true;
    }

    /** Draws the drawing on a white ground, as it is shown and saved. */
    public void drawTo(Canvas canvas) {
        // The white fill comes first so that a saved bitmap has no transparent background.
        canvas.drawColor(Color.WHITE);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentStroke != null) {
            canvas.drawPath(currentStroke.path, currentStroke.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTo(canvas);
    }

    /** One line drawn without lifting the finger. */
    public static final class Stroke {
        public final Path path = new Path();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int color, float width) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
    }
}
