// Stand-in for com.google.android.material.shape.RoundedCornerTreatment: a corner drawn as a quarter circle.
package shape;

public final class RoundedCornerTreatment {
}
