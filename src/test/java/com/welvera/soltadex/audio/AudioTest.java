package com.welvera.soltadex.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.activities.RecordAudio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    final Application app = RuntimeEnvironment.getApplication();
    final byte[] sound = "recorded sound".getBytes();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Robolectric binds an activity to a service only through the binder a test hands it.
    <T extends Service> T bound(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(null));
        return service;
    }

    RecordAudio record(AudioRecordService service) throws Exception {
        RecordAudio activity = Robolectric.buildActivity(RecordAudio.class, new Intent(app, RecordAudio.class)).setup().get();
        idle();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(service.recorder).getState());
        assertEquals(new File(app.getCacheDir(), "Temp.m4a").getPath(), shadowOf(service.recorder).getOutputPath());
        Files.write(new File(app.getCacheDir(), "Temp.m4a").toPath(), sound);
        return activity;
    }

    @Test
    public void stopKeepsTheRecording() throws Exception {
        AudioRecordService service = bound(AudioRecordService.class);
        RecordAudio activity = record(service);
        activity.findViewById(R.id.Stop).performClick();
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(service.recorder).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(new File(app.getCacheDir(), "Temp.m4a").exists());
    }

    @Test
    public void leavingAsksToKeepOrDiscard() throws Exception {
        AudioRecordService service = bound(AudioRecordService.class);
        RecordAudio activity = record(service);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(new File(app.getCacheDir(), "Temp.m4a").exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    PlayAudio play(Audio audio) {
        PlayAudio activity = Robolectric.buildActivity(PlayAudio.class, new Intent(app, PlayAudio.class).putExtra("AUDIO", audio)).setup().get();
        idle();
        return activity;
    }

    static void pick(PlayAudio activity, int index) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.Toolbar)).getMenu();
        ReflectionHelpers.callInstanceMethod(menu.getItem(index), "invoke");
    }

    @Test
    public void playerPlaysSeeksSavesSharesAndDeletes() throws Exception {
        File stored = new File(app.getFilesDir(), "SecureMedia/Audios/a.m4a");
        SecureMediaFiles.encryptTo(app, new ByteArrayInputStream(sound), stored);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        AudioPlayService service = bound(AudioPlayService.class);
        Audio audio = new Audio("a.m4a", 4000, 1700000000000L);
        PlayAudio activity = play(audio);
        // The player reads a decrypted copy; the stored file stays encrypted.
        File played = new File(app.getCacheDir(), "secure_view/Audios/a.m4a");
        assertEquals(DataSource.toDataSource(played.getPath()), shadowOf(service.player).getDataSource());
        assertArrayEquals(sound, Files.readAllBytes(played.toPath()));
        assertTrue(SecureMediaFiles.isEncrypted(stored));
        assertEquals(2, service.state);

        TextView button = activity.findViewById(R.id.Play);
        button.performClick();
        assertTrue(service.player.isPlaying());
        assertEquals("Pause", button.getText().toString());
        button.performClick();
        assertEquals(4, service.state);
        assertFalse(service.player.isPlaying());

        SeekBar bar = activity.findViewById(R.id.Progress);
        bar.setProgress(1500);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(1500, service.player.getCurrentPosition());
        assertEquals(4, service.state);

        pick(activity, 1);
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        File copy = new File(app.getCacheDir(), "copy.m4a");
        shadowOf(activity).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));

        pick(activity, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(sound, app.getContentResolver().openInputStream(shared).readAllBytes());

        pick(activity, 2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(audio, shadowOf(activity).getResultIntent().getParcelableExtra("AUDIO"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingRecordingShowsTheError() {
        AudioPlayService service = bound(AudioPlayService.class);
        PlayAudio activity = play(new Audio("gone.m4a", 4000, 0));
        assertEquals(7, service.state);
        TextView error = activity.findViewById(R.id.Error);
        assertEquals(app.getString(R.string.cant_play_audio, 15, 0), error.getText().toString());
        assertFalse(activity.findViewById(R.id.Play).isEnabled());
    }
}
