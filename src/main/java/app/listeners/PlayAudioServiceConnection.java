/*
 * Binding callback for the audio player screen. When the playback service connects in state 0, it
 * is loaded with the screen's recording, taken from the SecureMedia/Audios folder and passed
 * through decryptToCache, then prepared asynchronously; failures put the service into an error
 * state instead. Afterwards the service gets a listener and is attached to the activity.
 */
package app.listeners;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.audio.AudioPlayService;

import app.binder.LocalBinder;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;
import app.util2.AppUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAudioServiceConnection implements ServiceConnection {
	public final PlayAudio activity;

	public PlayAudioServiceConnection(PlayAudio activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		binder.getClass();
		// The service instance is read straight from the local binder, which works only for a
		// service in the same process.
		AudioPlayService service = (AudioPlayService) ((LocalBinder) binder).service;

		PlayAudio activity = this.activity;
		Audio record = activity.audio;
		if (record == null) {
			Intrinsics.throwUninitializedPropertyAccessException("audio");
			throw null;
		}

		service.getClass();
		// Only state 0 loads the file; a service in any other state is attached without reloading,
		// so an existing player is not given a second data source.
		if (service.state == 0) {
			final Context applicationContext = service.getApplication();
			applicationContext.getClass();
			File filesDir = applicationContext.getFilesDir();
			File mediaDir = new File(filesDir, "SecureMedia/Audios");

			if (!mediaDir.exists()) {
				mediaDir.mkdirs();
			}
			if (!mediaDir.isDirectory()) {
				mediaDir = null;
			}

			// Get encrypted audio file
			if (mediaDir != null) {
				try {
					File encrypted = new File(mediaDir, record.name);

					Application application = service.getApplication();
					application.getClass();
					File decrypted = SecureMediaFiles.decryptToCache(application, encrypted);
					MediaPlayer player = service.player;
					if (player == null) {
						Intrinsics.throwUninitializedPropertyAccessException("player");
						throw null;
					}
					player.setDataSource(decrypted.getAbsolutePath());

					// State 1 is set between setting the data source and prepareAsync; preparation
					// completes later through the player's own callbacks, not in this method.
					service.setState(1);
					MediaPlayer preparedPlayer = service.player;
					if (preparedPlayer == null) {
						Intrinsics.throwUninitializedPropertyAccessException("player");
						throw null;
					}

					preparedPlayer.prepareAsync();

				} catch (Exception exception) {
					// A failure while loading sets errorExtra 0, errorCode 15 and state 7 and
					// writes the exception to the crash log; a missing folder sets the same error
					// but logs nothing.
					service.errorExtra = 0;
					service.errorCode = 15;
					service.setState(7);
					Application application = service.getApplication();
					application.getClass();
					AppUtils.writeCrashLog(application, exception);
				}
			} else {
				service.errorExtra = 0;
				service.errorCode = 15;
				service.setState(7);
			}
		}

		// The service gets a DeferredAction listener holding both the activity and the service,
		// the activity keeps a reference to the service, and attachService completes the link.
		service.listener = new DeferredAction(3, activity, service);

		activity.service = service;
		PlayAudio.attachService(activity, service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
