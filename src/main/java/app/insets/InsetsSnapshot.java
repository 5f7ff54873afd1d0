/*
 * Wraps a platform WindowInsets and reads its system-bar sides again on every call. Each getter
 * therefore reflects the wrapped object at call time rather than values taken at construction.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

/** The window insets a view was given, in pixels. */
public final class InsetsSnapshot {

    /**
     * Public, so callers outside the package can reach gesture insets through Impl, while its
     * WindowInsets field stays package-private.
     */
    public final Impl impl;

    public InsetsSnapshot(WindowInsets insets) {
        impl = new Impl(insets);
    }

    public int topInset() {
        return impl.insets.getInsets(WindowInsets.Type.systemBars()).top;
    }

    public int bottomInset() {
        return impl.insets.getInsets(WindowInsets.Type.systemBars()).bottom;
    }

    public int leftInset() {
        return impl.insets.getInsets(WindowInsets.Type.systemBars()).left;
    }

    public int rightInset() {
        return impl.insets.getInsets(WindowInsets.Type.systemBars()).right;
    }

    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /**
         * System-gesture areas can differ from the system-bar sides that the outer getters return.
         */
        public Insets gestureInsets() {
            return insets.getInsets(WindowInsets.Type.systemGestures());
        }
    }
}
