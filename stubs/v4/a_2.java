// Stand-in for com.google.android.material.slider.BaseOnChangeListener (called v4.a_2; onValueChange is onSliderValueChanged).
package v4;

public interface a_2 {

    void onSliderValueChanged(c_2 slider, float value);
}
