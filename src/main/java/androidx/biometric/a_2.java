// The app's merged lambda class (androidx.biometric.a_2): f is what it holds (the statement binder in ActionHandler); kind 14 hands a written PDF to MainActivity.share; kind 22 pads an edge-to-edge bottom sheet above the system bars.
package androidx.biometric;

import android.view.View;
import android.view.WindowInsets;

import com.welvera.soltadex.activities.MainActivity;

import java.io.File;

public class a_2 implements n6.l_2, View.OnApplyWindowInsetsListener {

    public final int kind;
    public Object f;

    public a_2(int kind, Object f) {
        this.kind = kind;
        this.f = f;
    }

    @Override
    public Object h(Object value) {
        ((MainActivity) f).share((File) value, "application/pdf");
        return z5.k_2.a;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View sheet, WindowInsets insets) {
        sheet.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
