// Stand-in for com.google.android.material.textfield.TextInputEditText: the platform's EditText.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;

/**
 * Extends the platform EditText, not AppCompat's as the library does.
 */
public class TextInputEditText extends EditText {

    public TextInputEditText(Context context) {
        super(context);
    }
}
