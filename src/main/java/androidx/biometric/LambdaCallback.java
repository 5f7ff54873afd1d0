// The app's callback of several kinds (androidx.biometric.LambdaCallback): target is what it holds (the statement binder in ActionHandler); kind 14 hands a written PDF to MainActivity.share; kind 22 pads an edge-to-edge bottom sheet above the system bars.
package androidx.biometric;

import android.view.View;
import android.view.WindowInsets;

import com.welvera.soltadex.activities.MainActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LambdaCallback implements Function1, View.OnApplyWindowInsetsListener {

    public final int kind;
    /**
     * Not final, and not read by onApplyWindowInsets, which uses only the view and insets it is
     * given.
     */
    public Object target;

    public LambdaCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind is not consulted: target must be a MainActivity and value a File, or the casts throw.
     */
    @Override
    public Object invoke(Object value) {
        ((MainActivity) target).share((File) value, "application/pdf");
        return Unit.INSTANCE;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View sheet, WindowInsets insets) {
        // Left, right and bottom system-bar insets become padding while top stays 0; returning the
        // insets unconsumed lets child views see them too.
        sheet.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
