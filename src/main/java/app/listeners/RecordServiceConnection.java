/*
 * Connects the recording activity to its bound service. On connect it takes the service from the
 * local binder, keeps it on the activity and hands it, with the binding, to
 * RecordAudio.attachService.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welvera.soltadex.activities.RecordAudio;
import com.welvera.soltadex.audio.AudioRecordService;

import app.binder.LocalBinder;
import app.holder.RecordAudioBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RecordServiceConnection implements ServiceConnection {
    public final RecordAudio activity;
    public final RecordAudioBinding callback;

    public RecordServiceConnection(RecordAudio activity, RecordAudioBinding callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The binder must be a LocalBinder. The service is stored on the activity before the null
        // check, so a null service is stored too.
        AudioRecordService service = (AudioRecordService) ((LocalBinder) binder).service;
        activity.service = service;
        if (service != null) {
            // Reached only with a non-null service; a null service throws IllegalArgumentException
            // instead.
            RecordAudio.attachService(callback, service);
            return;
        }
        Intrinsics.throwIllegalArgument("Required value was null.");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
