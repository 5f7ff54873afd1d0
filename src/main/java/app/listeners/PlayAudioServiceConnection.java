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

public final class PlayAudioServiceConnection implements ServiceConnection {
	public final PlayAudio audio;

	public PlayAudioServiceConnection(PlayAudio audio) {
		this.audio = audio;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		binder.getClass();
		// The service object is read straight off the binder, which holds only for a LocalBinder
		// from a service in this process.
		AudioPlayService service = (AudioPlayService) ((LocalBinder) binder).service;

		PlayAudio audio = this.audio;
		Audio record = audio.audio;
		// The audio record must be set before the service connects, or this throws.
		if (record == null) {
			o6.h_2.c("audio");
			throw null;
		}

		AudioPlayService service2 = service;
		service2.getClass();
		// Only a service in state 0 gets a data source. In any other state it is left as is, and
		// only the listener and reference are attached.
		if (service2.state == 0) {
			final Context applicationContext = service2.getApplication();
			applicationContext.getClass();
			File filesDir = applicationContext.getFilesDir();
			File mediaDir = new File(filesDir, "SecureMedia/Audios");

			if (!mediaDir.exists()) {
				mediaDir.mkdirs();
			}
			if (!mediaDir.isDirectory()) {
				mediaDir = null;
			}
			File encryptionParent = mediaDir;

			// Get encrypted audio file
			if (encryptionParent != null) {
				try {
					File audio5 = new File(encryptionParent, record.name);

					Application applicationContext2 = service2.getApplication();
					applicationContext2.getClass();
					File decrypted = SecureMediaFiles.decryptToCache(applicationContext2, audio5);
					MediaPlayer player = service2.player;
					if (player == null) {
						o6.h_2.c("player");
						throw null;
					}
					// The player reads the copy from decryptToCache, not the file stored under
					// SecureMedia/Audios.
					player.setDataSource(decrypted.getAbsolutePath());

					service2.setState(1);
					MediaPlayer player2 = service2.player;
					if (player2 == null) {
						o6.h_2.c("player");
						throw null;
					}

					// State 1 is set first, and prepareAsync returns before preparation finishes.
					player2.prepareAsync();

				} catch (Exception exception) {
					// Any exception ends in state 7 with error code 15 and is written to the crash
					// log. A missing directory gives the same state with no log.
					service2.errorExtra = 0;
					service2.errorCode = 15;
					service2.setState(7);
					Application applicationContext2 = service2.getApplication();
					applicationContext2.getClass();
					AppUtils.writeCrashLog(applicationContext2, exception);
				}
			} else {
				service2.errorExtra = 0;
				service2.errorCode = 15;
				service2.setState(7);
			}
		}

		// Attached whatever the outcome above, including state 7.
		service2.listener = new DeferredAction(3, audio, service2);

		audio.service = service2;
		PlayAudio.attachService(audio, service2);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
