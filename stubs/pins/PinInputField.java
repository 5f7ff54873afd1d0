// Stand-in for com.google.android.material.textfield.TextInputEditText under the name pins.PinInputField (x4.s_2 is one).
package pins;

import android.content.Context;

import com.google.android.material.textfield.TextInputEditText;

public class PinInputField extends TextInputEditText {

    public PinInputField(Context context) {
        super(context);
    }
}
