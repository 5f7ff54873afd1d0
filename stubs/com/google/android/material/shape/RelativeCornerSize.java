// Stand-in for com.google.android.material.shape.RelativeCornerSize: a corner size as a fraction of the shape's shorter side.
package com.google.android.material.shape;

public final class RelativeCornerSize {

    public final float fraction;

    public RelativeCornerSize(float fraction) {
        this.fraction = fraction;
    }
}
