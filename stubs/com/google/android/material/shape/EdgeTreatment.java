// Stand-in for com.google.android.material.shape.EdgeTreatment: a straight edge (kind 0, the only one used, is the plain edge).
package com.google.android.material.shape;

public final class EdgeTreatment {

    public EdgeTreatment(int kind) {
    }
}
