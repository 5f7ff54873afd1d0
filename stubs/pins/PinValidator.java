// Stand-in for com.google.android.material.textfield.TextInputLayout under the name pins.PinValidator (x4.w_2 is one).
package pins;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

public class PinValidator extends TextInputLayout {

    public PinValidator(Context context) {
        super(context);
    }
}
