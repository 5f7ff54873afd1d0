// Stand-in for androidx.appcompat.app.AppCompatDialog (called f.CompatDialog): a platform Dialog in the given theme, which is its own delegate.
package f;

import android.app.Dialog;
import android.content.Context;

public class CompatDialog extends Dialog {

    public CompatDialog(Context context, int theme) {
        super(context, theme);
    }

    public Dialog getDelegate() {
        return this;
    }
}
