// Stand-in for androidx.core.view.ViewCompat's window insets listener setter (called h0.InsetsSupport), handed on to the platform View.
package h0;

import android.view.View;

public final class InsetsSupport {

    public static void setListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
