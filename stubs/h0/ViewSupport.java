// Stand-in for androidx.core.view.ViewCompat (called h0.ViewSupport): the accessibility delegate, handed on to the platform View.
package h0;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();

    public static void setDelegate(View view, View.AccessibilityDelegate delegate) {
        view.setAccessibilityDelegate(delegate);
    }
}
