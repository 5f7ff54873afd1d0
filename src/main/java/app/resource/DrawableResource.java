/*
 * An immutable pair of a kind number and a Drawable, both fixed at construction and exposed as
 * public fields.
 */
package app.resource;

import android.graphics.drawable.Drawable;

/** A decoded drawable handed out as a resource; kind tells which sort of resource it is. */
public final class DrawableResource {

    public final int kind;
    public final Drawable drawable;

    public DrawableResource(int kind, Drawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }
}
