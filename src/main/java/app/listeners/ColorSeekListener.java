/*
 * Writes one hue, saturation or brightness component of a colour-picker dialog into a shared HSV
 * array whenever its seek bar moves, then redraws the preview, so the dialog's save button reads
 * the latest values from that same array.
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welvera.soltadex.activities.DrawingActivity;

public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final float[] hsv;
    public final int index;
    public final TextView preview;
    public final float density;

    public ColorSeekListener(float[] hsv, int index, TextView preview, float density) {
        this.hsv = hsv;
        this.index = index;
        this.preview = preview;
        this.density = density;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value = progress;
        // Hue is stored in degrees, saturation and brightness as fractions
        this.hsv[this.index] = this.index == 0 ? value : value / 100.0f;
        DrawingActivity.updateColorPreview(this.hsv, this.preview, this.density);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
