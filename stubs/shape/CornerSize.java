// Stand-in for com.google.android.material.shape.RelativeCornerSize: a corner size as a fraction of the shape's shorter side.
package shape;

public final class CornerSize {

    public final float fraction;

    public CornerSize(float fraction) {
        this.fraction = fraction;
    }
}
