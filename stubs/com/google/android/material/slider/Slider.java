// Stand-in for com.google.android.material.slider.Slider: drawn by the platform's SeekBar in whole steps from valueFrom to valueTo.
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

public class Slider extends SeekBar {

    /** Told each new value of the slider. */
    public interface OnChangeListener {
        void onValueChange(Slider slider, float value);
    }

    // Told of every new value, whether set in code or dragged.
    public final ArrayList<OnChangeListener> changeListeners = new ArrayList<>();

    private float valueFrom;
    private float valueTo;
    private float value;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    changeValue(valueFrom + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        showValue();
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        showValue();
    }

    public void setValue(float value) {
        changeValue(value);
        showValue();
    }

    private void changeValue(float newValue) {
        if (newValue == value) {
            return;
        }
        value = newValue;
        for (OnChangeListener listener : changeListeners) {
            listener.onValueChange(this, value);
        }
    }

    private void showValue() {
        setMax(Math.round(valueTo - valueFrom));
        // A value outside valueFrom to valueTo is only clamped on the bar and kept as it is; the
        // library's Slider throws IllegalStateException for it.
        setProgress(Math.round(value - valueFrom));
    }
}
