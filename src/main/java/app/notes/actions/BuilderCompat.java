/*
 * Each method makes a single platform call on the object it receives, which keeps these calls out
 * of the callers' code.
 */
package app.notes.actions;

import android.app.Notification;
import android.app.job.JobInfo;
import android.media.MediaRecorder;

import com.welvera.soltadex.audio.AudioRecordService;

/**
 * Calls that need API level 31.
 */
public abstract class BuilderCompat {

    public static void setAuthenticationNotRequired(Notification.Action.Builder builder) {
        // Lets the notification action run without the device being unlocked.
        builder.setAuthenticationRequired(false);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // Marks the job as expedited.
        builder.setExpedited(true);
    }

    public static void setForegroundServiceBehavior(Notification.Builder builder) {
        // 1 shows the foreground service notification immediately
        builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
    }

    public static MediaRecorder createMediaRecorder(AudioRecordService audioRecordService) {
        // The recording service is passed as the recorder's Context.
        return new MediaRecorder(audioRecordService);
    }
}
