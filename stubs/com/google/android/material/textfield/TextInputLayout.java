// Stand-in for com.google.android.material.textfield.TextInputLayout: a vertical LinearLayout around an EditText, whose error it shows through the EditText's own.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    private EditText editText;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText replaces the first here; the library throws IllegalArgumentException,
        // as it allows only one.
        if (child instanceof EditText) {
            editText = (EditText) child;
        }
        super.addView(child, index, params);
    }

    public CharSequence getError() {
        return editText.getError();
    }

    // null clears the error.
    public void setError(CharSequence error) {
        editText.setError(error);
    }
}
