package app.listeners;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.audio.AudioPlayService;
import com.rocla.notas.R;

import app.core.Unit;
import app.builders.DialogBuilder;
import functions.Consumer;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;

import java.io.File;
import java.text.DateFormat;
import java.text.Format;

public final class PlayAudioMenuHandler implements Consumer {
	public final int kind;
	public final PlayAudio audio;

	public PlayAudioMenuHandler(PlayAudio audio, int kind) {
		this.kind = kind;
		this.audio = audio;
	}

	@Override
	public Object invoke(Object v) {
		// kind 0 seeks, 1 shares, 2 saves to storage, and any other value asks to delete.
		switch (kind) {
			case 0:
				/*seek*/
				long value = (Long) v;
				final PlayAudio audio = this.audio;
				AudioPlayService it = audio.service;
				if (it != null) {
					int state = it.state;
					// Seeking happens only in states 2, 3, 4 and 6, and only while a service is
					// bound. Otherwise the request is ignored.
					if (state == 2 || state == 3 || state == 4 || state == 6) {
						it.previousState = state;
						MediaPlayer player = it.player;
						if (player == null) {
							o6.h_2.c("player");
							throw null;
						}

						// value is a millisecond position, narrowed to int for MediaPlayer.seekTo.
						player.seekTo((int) value);
						it.setState(5);
					}
				}

				return Unit.INSTANCE;
			case 1:
				/*share*/
				MenuItem it2 = (MenuItem) v;
				final PlayAudio audio4 = this.audio;
				it2.getClass();
				Context application = audio4.getApplication();
				application.getClass();
				File filesDir = application.getFilesDir();
				File mediaDir = new File(filesDir, "SecureMedia/Audios");
				// The directory is created if missing. If it still is not a directory, sharing
				// does nothing.
				if (!mediaDir.exists()) {
					mediaDir.mkdirs();
				}
				if (!mediaDir.isDirectory()) {
					mediaDir = null;
				}
				File it5 = null;

				if (mediaDir != null) {
					try {
						Application application2 = audio4.getApplication();
						application2.getClass();
						Audio audio5 = audio4.audio;
						if (audio5 == null) {
							o6.h_2.c("audio");
							throw null;
						}

						// Sharing uses the file returned by decryptToCache. Any exception is
						// swallowed, and nothing is shared.
						it5 = SecureMediaFiles.decryptToCache(application2, new File(mediaDir, audio5.name));
					} catch (Exception exception) {
						it5 = null;
					}
				}
				if (it5 != null && it5.exists()) {
					// The authority must match the FileProvider declared as package name plus
					// ".provider", or getUriForFile throws.
					Uri uriForFile = FileProvider.getUriForFile(audio4, audio4.getPackageName() + ".provider", it5);
					Intent intentShareFile = new Intent("android.intent.action.SEND");
					intentShareFile.setType("audio/mp4");
					intentShareFile.putExtra("android.intent.extra.STREAM", uriForFile);
					// Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the receiving app can open the
					// content URI.
					intentShareFile.addFlags(1);
					audio4.startActivity(Intent.createChooser(intentShareFile, (CharSequence) null));
				}
				return Unit.INSTANCE;
			case 2:
				/*saveToStorage*/
				MenuItem it6 = (MenuItem) v;
				final PlayAudio audio6 = this.audio;
				it6.getClass();
				Context application3 = audio6.getApplication();
				application3.getClass();
				File filesDir4 = application3.getFilesDir();
				File mediaDir3 = new File(filesDir4, "SecureMedia/Audios");
				if (!mediaDir3.exists()) {
					mediaDir3.mkdirs();
				}
				if (!mediaDir3.isDirectory()) {
					mediaDir3 = null;
				}
				File it7;
				if (mediaDir3 != null) {
					Audio record = audio6.audio;
					if (record == null) {
						o6.h_2.c("audio");
						throw null;
					}
					// Only a path is built here. The file is neither read nor checked for
					// existence.
					it7 = new File(mediaDir3, record.name);
				} else {
					it7 = null;
				}
				if (it7 != null) {
					Intent intent4 = new Intent("android.intent.action.CREATE_DOCUMENT");
					intent4.setType("audio/mp4");
					intent4.addCategory("android.intent.category.OPENABLE");
					// Date style 0 (FULL) and time style 3 (SHORT) build the suggested file name
					// from the recording timestamp.
					Format dateFormat = DateFormat.getDateTimeInstance(0, 3);
					Audio record2 = audio6.audio;
					if (record2 == null) {
						o6.h_2.c("audio");
						throw null;
					}
					String str3g = dateFormat.format(record2.timestamp);
					intent4.putExtra("android.intent.extra.TITLE", str3g);
					// Request code 50 identifies this result when the chosen document comes back.
					audio6.startActivityForResult(intent4, 50);
				}
				return Unit.INSTANCE;
			default:
				/*delete*/
				MenuItem it8 = (MenuItem) v;
				final PlayAudio audioe2 = this.audio;
				it8.getClass();
				DialogBuilder dialogueDel = new DialogBuilder(audioe2);
				dialogueDel.setMessage(R.string.delete_audio_recording_forever);
				dialogueDel.setNegativeButton(R.string.cancel, null);
				// Deletion runs only from the positive button.
				dialogueDel.setPositiveButton(R.string.delete, new PlayAudioClickListener(audioe2, 1));
				dialogueDel.show();
				return Unit.INSTANCE;
		}
	}
}
