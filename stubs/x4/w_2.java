// Stand-in for com.google.android.material.textfield.TextInputLayout (called x4.w_2).
package x4;

import android.content.Context;

public class w_2 extends pins.PinValidator {

    public w_2(Context context) {
        super(context);
    }
}
