// Stand-in for androidx.appcompat.app.AppCompatDialog: a platform Dialog in the given theme, which is its own delegate.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns the dialog itself in this stub, whereas the real getDelegate returns an
     * AppCompatDelegate.
     */
    public Dialog getDelegate() {
        return this;
    }
}
