// Stand-in for com.google.android.material.slider.Slider: the slider of v4.c_2.
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;

public class Slider extends v4.c_2 {

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
