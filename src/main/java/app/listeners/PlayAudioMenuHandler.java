/*
 * Function object behind the audio player screen's actions, with kind choosing seek, share, save
 * or delete. Seeking works on the bound playback service and its state number. Sharing and saving
 * both locate the recording by name in a SecureMedia/Audios folder under the app's files
 * directory; sharing passes that file through SecureMediaFiles.decryptToCache and sends the result
 * by content URI, while saving opens a create-document picker. Deleting asks for confirmation
 * first. Every branch returns Unit.
 */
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

import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function1;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;

import java.io.File;
import java.text.DateFormat;
import java.text.Format;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAudioMenuHandler implements Function1 {
	public final int kind;
	public final PlayAudio activity;

	public PlayAudioMenuHandler(PlayAudio activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public Object invoke(Object argument) {
		switch (kind) {
			case 0:
				/*seek*/
				long position = (Long) argument;
				// The argument is a boxed Long position; a null or other type fails on the cast or
				// unboxing.
				final PlayAudio activity = this.activity;
				AudioPlayService service = activity.service;
				// With no bound service yet, the seek is silently dropped.
				if (service != null) {
					int state = service.state;
					// Seeking is allowed only in states 2, 3, 4 and 6; the state before the seek
					// is stored in previousState, then the service is set to state 5.
					if (state == 2 || state == 3 || state == 4 || state == 6) {
						service.previousState = state;
						MediaPlayer player = service.player;
						if (player == null) {
							Intrinsics.throwUninitializedPropertyAccessException("player");
							throw null;
						}

						// position is a millisecond value, narrowed to int for MediaPlayer.seekTo.
						player.seekTo((int) position);
						service.setState(5);
					}
				}

				return Unit.INSTANCE;
			case 1:
				/*share*/
				MenuItem shareItem = (MenuItem) argument;
				final PlayAudio shareScreen = this.activity;
				shareItem.getClass();
				Context application = shareScreen.getApplication();
				application.getClass();
				File filesDir = application.getFilesDir();
				File mediaDir = new File(filesDir, "SecureMedia/Audios");
				// mkdirs creates the folder and its parents on first use; if the path is still not
				// a directory afterwards, for example because a plain file has that name, mediaDir
				// becomes null and nothing is shared.
				if (!mediaDir.exists()) {
					mediaDir.mkdirs();
				}
				if (!mediaDir.isDirectory()) {
					mediaDir = null;
				}
				File sharedFile = null;

				if (mediaDir != null) {
					try {
						Application shareApplication = shareScreen.getApplication();
						shareApplication.getClass();
						Audio sharedAudio = shareScreen.audio;
						if (sharedAudio == null) {
							Intrinsics.throwUninitializedPropertyAccessException("audio");
							throw null;
						}

						// decryptToCache supplies the file actually shared; any exception it
						// throws leaves sharedFile null, and the share then does nothing without
						// telling the user.
						sharedFile = SecureMediaFiles.decryptToCache(shareApplication, new File(mediaDir, sharedAudio.name));
					} catch (Exception exception) {
						sharedFile = null;
					}
				}
				if (sharedFile != null && sharedFile.exists()) {
					// getUriForFile needs the authority package name plus .provider to match a
					// FileProvider the app declares; the read-permission flag lets the receiving
					// app open the URI.
					Uri uriForFile = FileProvider.getUriForFile(shareScreen, shareScreen.getPackageName() + ".provider", sharedFile);
					Intent intentShareFile = new Intent("android.intent.action.SEND");
					intentShareFile.setType("audio/mp4");
					intentShareFile.putExtra("android.intent.extra.STREAM", uriForFile);
					intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareScreen.startActivity(Intent.createChooser(intentShareFile, (CharSequence) null));
				}
				return Unit.INSTANCE;
			case 2:
				/*saveToStorage*/
				MenuItem saveItem = (MenuItem) argument;
				final PlayAudio saveScreen = this.activity;
				saveItem.getClass();
				Context saveApplication = saveScreen.getApplication();
				saveApplication.getClass();
				File saveFilesDir = saveApplication.getFilesDir();
				File saveMediaDir = new File(saveFilesDir, "SecureMedia/Audios");
				if (!saveMediaDir.exists()) {
					saveMediaDir.mkdirs();
				}
				if (!saveMediaDir.isDirectory()) {
					saveMediaDir = null;
				}
				File sourceFile;
				if (saveMediaDir != null) {
					Audio record = saveScreen.audio;
					if (record == null) {
						Intrinsics.throwUninitializedPropertyAccessException("audio");
						throw null;
					}
					sourceFile = new File(saveMediaDir, record.name);
				} else {
					sourceFile = null;
				}
				// sourceFile serves only as a null check; the picker is launched with request code
				// 50, so the chosen destination arrives in the activity's result callback.
				if (sourceFile != null) {
					Intent createDocument = new Intent("android.intent.action.CREATE_DOCUMENT");
					createDocument.setType("audio/mp4");
					createDocument.addCategory("android.intent.category.OPENABLE");
					// The suggested file name is the recording's timestamp formatted as a full
					// date with a short time in the default locale.
					Format dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
					Audio recording = saveScreen.audio;
					if (recording == null) {
						Intrinsics.throwUninitializedPropertyAccessException("audio");
						throw null;
					}
					String title = dateFormat.format(recording.timestamp);
					createDocument.putExtra("android.intent.extra.TITLE", title);
					saveScreen.startActivityForResult(createDocument, 50);
				}
				return Unit.INSTANCE;
			default:
				/*delete*/
				MenuItem deleteItem = (MenuItem) argument;
				final PlayAudio deleteScreen = this.activity;
				deleteItem.getClass();
				AlertDialog.Builder builder = new AlertDialog.Builder(deleteScreen);
				builder.setMessage(R.string.delete_audio_recording_forever);
				builder.setNegativeButton(R.string.cancel, null);
				// Deletion happens only if the user confirms; the positive button hands the
				// activity to PlayAudioClickListener with kind 1.
				builder.setPositiveButton(R.string.delete, new PlayAudioClickListener(deleteScreen, 1));
				builder.show();
				return Unit.INSTANCE;
		}
	}
}
