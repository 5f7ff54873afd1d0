/*
 * Draws a bitmap center-cropped to fill the drawable's bounds, then lays a flat translucent tint
 * over it and a vertical gradient that fades from the top edge to transparent by just under half
 * the height. The dark flag selects the tint and gradient colors. Alpha and color filter changes
 * reach only the bitmap, not the overlays.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class BlurredImageDrawable extends Drawable {

    public static final int ZERO_VALUE = 0;
    public final Paint bitmapPaint;
    public final Bitmap bitmap;
    public final Paint gradientPaint;
    public final boolean dark;

    public BlurredImageDrawable(Bitmap bitmap, boolean dark) {
        this.bitmap = bitmap;
        this.dark = dark;
        // Flags 3 combine anti-aliasing and bitmap filtering, so the scaled bitmap is smoothed.
        this.bitmapPaint = new Paint(3);
        this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds;
        canvas.getClass();
        // Nothing is drawn for a recycled bitmap or for bounds with zero width or height.
        if (!this.bitmap.isRecycled() && (bounds = getBounds()).width() > 0 && bounds.height() > 0) {
            // Center-crop the bitmap into the bounds, then tint it and fade in a gradient from the top
            float scale = Math.max((float) bounds.width() / (float) this.bitmap.getWidth(), (float) bounds.height() / (float) this.bitmap.getHeight());
            // With 200x100 bounds and a 400x400 bitmap, scale is max(0.5, 0.25) = 0.5, giving a
            // 400x200 source and src (0, 100, 400, 300); min keeps rounding from exceeding the
            // bitmap size.
            int srcW = Math.min((int) (((float) bounds.width()) / scale), this.bitmap.getWidth());
            int srcH = Math.min((int) (((float) bounds.height()) / scale), this.bitmap.getHeight());
            Rect src = new Rect((this.bitmap.getWidth() - srcW) / 2, (this.bitmap.getHeight() - srcH) / 2, (this.bitmap.getWidth() + srcW) / 2, (this.bitmap.getHeight() + srcH) / 2);
            canvas.drawBitmap(this.bitmap, src, bounds, this.bitmapPaint);
            // The clip limits drawColor, which otherwise fills the whole clip area, to the bounds;
            // restore undoes it.
            canvas.save();
            canvas.clipRect(bounds);
            canvas.drawColor(this.dark ? 1442840575 : 1728053248);
            int startColor = this.dark ? -637534209 : -654311424;
            int top = bounds.top;
            // CLAMP holds the transparent end color below the gradient, so only the top 48% is
            // shaded.
            LinearGradient gradient = new LinearGradient(0.0f, top, 0.0f, bounds.height() * 0.48f + top, new int[]{startColor, 0}, null, Shader.TileMode.CLAMP);
            this.gradientPaint.setShader(gradient);
            canvas.drawRect(bounds, this.gradientPaint);
            canvas.restore();
            // The shader is cleared after each draw, so the paint keeps no reference to the
            // gradient.
            this.gradientPaint.setShader(null);
            return;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.bitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent because the overlays and any alpha leave pixels partly see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
