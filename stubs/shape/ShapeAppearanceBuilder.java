// Stand-in for com.google.android.material.shape.ShapeAppearanceModel.Builder: a shape's corners and edges.
package shape;

public final class ShapeAppearanceBuilder {

    // A null corner is square.
    public RoundedCornerTreatment topLeftCorner;
    public RoundedCornerTreatment topRightCorner;
    public RoundedCornerTreatment bottomRightCorner;
    public RoundedCornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    public ShapeAppearanceBuilder(int kind) {
    }
}
