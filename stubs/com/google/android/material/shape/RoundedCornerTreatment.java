// Stand-in for com.google.android.material.shape.RoundedCornerTreatment: a corner drawn as a quarter circle.
package com.google.android.material.shape;

public final class RoundedCornerTreatment {
}
