/*
 * Starts recording as soon as the service is created. The recorder is set up in the order
 * MediaRecorder requires: source, format, encoder, file, then prepare and start. startTime is
 * taken right after start, so a bound screen can show the time recorded, and onDestroy releases
 * the recorder.
 */
package com.welvera.soltadex.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import app.binder.LocalBinder;
import app.notes.actions.BuilderCompat;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into the cache's Temp.m4a from its creation, while RecordAudio is bound
 * to it; RecordAudio stops the recorder to keep or discard the file.
 */
public final class AudioRecordService extends Service {
    public MediaRecorder recorder;
    /** When the recording started, on the elapsedRealtime clock. */
    public long startTime;

    @Override
    public void onCreate() {
        // From API 31 on, a helper builds the recorder from this context; older versions use the
        // plain constructor.
        recorder = Build.VERSION.SDK_INT >= 31 ? BuilderCompat.createMediaRecorder(this) : new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The same fixed name is used every time, so each new recording overwrites the last one.
        recorder.setOutputFile(new File(getCacheDir(), "Temp.m4a").getPath());
        try {
            recorder.prepare();
        } catch (IOException exception) {
            // A failed prepare is rethrown unchecked, so creating the service fails instead of
            // recording nothing.
            throw new IllegalStateException(exception);
        }
        recorder.start();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void onDestroy() {
        // Frees the recorder and the microphone once the service is destroyed.
        recorder.release();
    }
}
