// Stand-in for com.google.android.material.shape.ShapeAppearanceModel: its Builder holds a shape's corners and edges.
package com.google.android.material.shape;

public final class ShapeAppearanceModel {

    public static final class Builder {

        // A null corner is square.
        public RoundedCornerTreatment topLeftCorner;
        public RoundedCornerTreatment topRightCorner;
        public RoundedCornerTreatment bottomRightCorner;
        public RoundedCornerTreatment bottomLeftCorner;
        public RelativeCornerSize topLeftCornerSize;
        public RelativeCornerSize topRightCornerSize;
        public RelativeCornerSize bottomRightCornerSize;
        public RelativeCornerSize bottomLeftCornerSize;
        public EdgeTreatment topEdge;
        public EdgeTreatment rightEdge;
        public EdgeTreatment bottomEdge;
        public EdgeTreatment leftEdge;

        /**
         * Kind is ignored; fields start null, not as the library's square corners and plain edges.
         */
        public Builder(int kind) {
        }
    }
}
