/*
 * A click listener for the record-audio screen. Mode 0 stops the bound recording service, returns
 * RESULT_OK and finishes. Any other mode sends the click to onBackPressed.
 */
package app.listeners;

import android.app.Activity;
import android.media.MediaRecorder;
import android.view.View;

import com.welvera.soltadex.activities.RecordAudio;
import com.welvera.soltadex.audio.AudioRecordService;

import kotlin.jvm.internal.Intrinsics;

public final class RecordAudioClickHandler implements View.OnClickListener {
    public final int mode;
    public final RecordAudio recordActivity;

    public RecordAudioClickHandler(RecordAudio recordActivity, int mode) {
        this.mode = mode;
        this.recordActivity = recordActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AudioRecordService service = recordActivity.service;
                // Without a bound service the click does nothing. A service whose recorder is null
                // goes to Intrinsics.throwUninitializedPropertyAccessException and then throws.
                if (service != null) {
                    MediaRecorder recorder = service.recorder;
                    if (recorder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recorder");
                        throw null;
                    }
                    // The recorder is stopped before stopSelf, so recording has ended before the
                    // service is asked to shut down and the activity reports RESULT_OK.
                    recorder.stop();
                    service.stopSelf();
                    recordActivity.setResult(Activity.RESULT_OK);
                    recordActivity.finish();
                }
                break;
            default:
                recordActivity.onBackPressed();
                break;
        }
    }
}
