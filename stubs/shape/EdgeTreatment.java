// Stand-in for com.google.android.material.shape.EdgeTreatment (the kind argument picks the plain, straight edge): a straight edge.
package shape;

public final class EdgeTreatment {

    public EdgeTreatment(int kind) {
    }
}
