/*
 * Handles the buttons of a dialog that asks what to do with a recording in progress; the which
 * argument is ignored. Mode 0 stops the recorder, stops the service and finishes with RESULT_OK.
 * Any other mode also stops both, then deletes the cached recording file and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaRecorder;

import com.welvera.soltadex.activities.RecordAudio;
import com.welvera.soltadex.audio.AudioRecordService;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RecordDiscardHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final RecordAudio recordActivity;
    public final AudioRecordService service;

    public RecordDiscardHandler(RecordAudio recordActivity, AudioRecordService service, int mode) {
        this.mode = mode;
        this.recordActivity = recordActivity;
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                MediaRecorder recorder = service.recorder;
                // A null recorder goes to Intrinsics.throwUninitializedPropertyAccessException and then throws, so nothing after this runs.
                if (recorder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recorder");
                    throw null;
                }
                recorder.stop();
                service.stopSelf();
                recordActivity.setResult(Activity.RESULT_OK);
                recordActivity.finish();
                break;
            default:
                MediaRecorder recorderDiscard = service.recorder;
                if (recorderDiscard == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recorder");
                    throw null;
                }
                recorderDiscard.stop();
                service.stopSelf();
                // The discarded recording is the cache file named Temp.m4a. The boolean returned
                // by delete is ignored, so a file that is already gone doesn't stop the activity
                // from finishing.
                new File(recordActivity.getCacheDir(), "Temp.m4a").delete();
                // No result is set on this path, so the caller gets an Activity's default
                // RESULT_CANCELED instead of RESULT_OK.
                recordActivity.finish();
                break;
        }
    }
}
