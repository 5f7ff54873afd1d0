// Stand-in for com.google.android.material.shape.MaterialShapeDrawable, drawn by the platform's GradientDrawable: fill, stroke and rounded corners from a ShapeAppearanceModel.Builder.
package com.google.android.material.shape;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class MaterialShapeDrawable extends GradientDrawable {

    private final ShapeAppearanceModel.Builder shape;
    private float strokeWidth;
    private ColorStateList strokeColor;

    public MaterialShapeDrawable(ShapeAppearanceModel.Builder shape) {
        this.shape = shape;
    }

    public void setFillColor(ColorStateList color) {
        setColor(color);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        // GradientDrawable takes whole pixels, so a width of 1.5 is drawn as 2, where the library
        // draws the float width.
        setStroke(Math.round(strokeWidth), strokeColor);
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        setStroke(Math.round(strokeWidth), strokeColor);
    }

    // Corner radii follow the size, as relative corner sizes do.
    @Override
    protected void onBoundsChange(Rect bounds) {
        float side = Math.min(bounds.width(), bounds.height());
        float topLeft = radius(shape.topLeftCorner, shape.topLeftCornerSize, side);
        float topRight = radius(shape.topRightCorner, shape.topRightCornerSize, side);
        float bottomRight = radius(shape.bottomRightCorner, shape.bottomRightCornerSize, side);
        float bottomLeft = radius(shape.bottomLeftCorner, shape.bottomLeftCornerSize, side);
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        super.onBoundsChange(bounds);
    }

    private static float radius(RoundedCornerTreatment corner, RelativeCornerSize size, float side) {
        return corner == null || size == null ? 0f : size.fraction * side;
    }
}
