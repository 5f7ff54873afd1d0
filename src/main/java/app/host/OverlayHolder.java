/*
 * Pairs a view with a drawable list that starts empty. The list reference is final, but whoever
 * holds this object can change its contents.
 */
package app.host;

import android.view.View;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A view and the drawables shown over it.
 */
public final class OverlayHolder {
    public final View view;
    public final List<Drawable> overlays = new ArrayList<>();

    public OverlayHolder(View view) {
        this.view = view;
    }
}
