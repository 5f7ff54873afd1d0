// Stand-in for com.google.android.material.textfield.TextInputEditText (called x4.s_2).
package x4;

import android.content.Context;

public class s_2 extends pins.PinInputField {

    public s_2(Context context) {
        super(context);
    }
}
