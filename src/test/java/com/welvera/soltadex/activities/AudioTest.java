/*
 * Tests recording, playing, saving, sharing and deleting voice attachments on a note. Notes are
 * opened and left with helpers imported statically from TakeNoteTest. RecordAudio and PlayAudio
 * are built directly, with their services registered by bound so the activities reach a live
 * instance. Their results are fed back into the note with receiveResult. Stored recordings sit
 * encrypted under SecureMedia/Audios in the files directory, and the checks compare both the
 * encrypted file and its decrypted bytes with the same sample.
 */
package com.welvera.soltadex.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welvera.soltadex.activities.TakeNoteTest.*;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;

import com.rocla.notas.R;
import com.welvera.soltadex.AttachmentDeleteService;
import com.welvera.soltadex.audio.AudioPlayService;
import com.welvera.soltadex.audio.AudioRecordService;
import com.welvera.soltadex.room.SoltadexDatabase;

import com.android.internal.view.menu.MenuItemImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The bytes written in place of recorded audio. Every check after an encrypt and decrypt round
     * trip compares against them.
     */
    final byte[] sound = "recorded sound".getBytes();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Robolectric binds an activity to a service only through the binder a test hands it.
    <T extends Service> T bound(Class<T> type) {
        // create() runs onCreate. The binder from onBind(null) is registered for any bind to this
        // class, and the same instance is returned so the test can read its recorder, player or
        // state.
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(null));
        return service;
    }

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    static final String MIC = "android.permission.RECORD_AUDIO";

    @Test
    public void aRecordingIsAddedToTheNoteEncrypted() throws Exception {
        // With the microphone already granted, the record item starts RecordAudio for a result
        // straight away, without asking for the permission.
        shadowOf(app).grantPermissions(MIC);
        TakeNote note = open(TakeNote.class, 0L);
        ShadowActivity.IntentForResult started = shadowOf(sheet(note, R.string.record_audio)).getNextStartedActivityForResult();
        assertEquals(RecordAudio.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(34, started.requestCode);

        // Registered before RecordAudio is built, so a bind made during its setup reaches this
        // instance.
        AudioRecordService service = bound(AudioRecordService.class);
        RecordAudio recorder = Robolectric.buildActivity(RecordAudio.class, started.intent).setup().get();
        idle();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(service.recorder).getState());
        File temp = new File(app.getCacheDir(), "Temp.m4a");
        assertEquals(temp.getPath(), shadowOf(service.recorder).getOutputPath());
        // The shadow recorder writes no bytes, so the test writes the temp file itself and
        // registers a 5000 ms duration for the metadata retriever to report.
        Files.write(temp.toPath(), sound);
        ShadowMediaMetadataRetriever.addMetadata(temp.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        recorder.findViewById(R.id.Stop).performClick();
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(service.recorder).getState());
        assertTrue(shadowOf(service).isStoppedBySelf() && recorder.isFinishing());
        // Delivers the recorder's result code to the note as if the system had returned it.
        shadowOf(note).receiveResult(started.intent, shadowOf(recorder).getResultCode(), null);

        waitFor(() -> note.binding.audioList.getChildCount() == 1);
        // 5000 ms is shown as 00:05 after the label and two spaces.
        assertEquals("Recording  00:05", ((TextView) note.binding.audioList.getChildAt(0)).getText().toString());
        // Leaving saves the note. The stored copy must be encrypted and decrypt to the sample, and
        // the temp file must be gone.
        leave(note);
        waitFor(() -> notes().size() == 1);
        Audio audio = (Audio) notes().get(0).audios.get(0);
        assertEquals(5000, audio.duration);
        File stored = new File(app.getFilesDir(), "SecureMedia/Audios/" + audio.name);
        assertTrue(SecureMediaFiles.isEncrypted(stored) && !temp.exists());
        assertArrayEquals(sound, SecureMediaFiles.openDecrypted(app, stored).readAllBytes());
    }

    @Test
    public void aRefusedMicrophoneIsExplainedWhenAskedAgain() {
        TakeNote note = sheet(open(TakeNote.class, 0L), R.string.record_audio);
        // Without the permission, the record item requests it. A denial (-1) with no rationale
        // flag then starts nothing.
        assertEquals(36, shadowOf(note).getLastRequestedPermission().requestCode);
        shadowOf(note).clearNextStartedActivities();
        note.onRequestPermissionsResult(36, new String[]{MIC}, new int[]{-1});
        assertEquals(null, shadowOf(note).getNextStartedActivity());

        // Once a rationale should be shown, the next attempt first shows the
        // please_grant_soltadex_audio dialog. Continuing asks again, and a grant (0) starts
        // RecordAudio.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        sheet(note, R.string.record_audio);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), note.getString(R.string.please_grant_soltadex_audio)) != null);
        tap(note.getString(R.string.continue_));
        shadowOf(app).grantPermissions(MIC);
        shadowOf(note).clearNextStartedActivities();
        note.onRequestPermissionsResult(shadowOf(note).getLastRequestedPermission().requestCode, new String[]{MIC}, new int[]{0});
        assertEquals(RecordAudio.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedRecordingPlaysAndDeletingItRemovesItFromTheNote() throws Exception {
        Audio audio = store("a.m4a");
        BaseNote stored = new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, "Voice", false, 1L, new ArrayList<>(),
                "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(List.of(audio)), null, 0L, "");
        long[] id = new long[1];
        // The insert runs on its own thread and is joined, keeping the DAO call off the main
        // thread, which Room rejects by default.
        Thread insert = new Thread(() -> id[0] = SoltadexDatabase.provider.getDatabase(app).getBaseNoteDao().insert(stored));
        insert.start();
        insert.join();
        TakeNote note = open(TakeNote.class, id[0]);
        waitFor(() -> note.binding.audioList.getChildCount() == 1);
        // Tapping the attachment row starts PlayAudio for a result.
        note.binding.audioList.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(35, started.requestCode);

        bound(AudioPlayService.class);
        PlayAudio player = Robolectric.buildActivity(PlayAudio.class, started.intent).setup().get();
        idle();
        // The menu item at index 2, confirmed with the positive button, removes the recording and
        // finishes the player, as the checks below show.
        pick(player, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
        // Clears earlier started services, so the next one read is the delete request caused by
        // this result.
        shadowOf(app).clearStartedServices();
        shadowOf(note).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());

        assertEquals(0, note.binding.audioList.getChildCount());
        Intent delete = shadowOf(app).getNextStartedService();
        // The delete service is built and started here with that intent. The stored file must then
        // disappear, and the saved note must end with no audio.
        Robolectric.buildService(AttachmentDeleteService.class, delete).create().startCommand(0, 1);
        File file = new File(app.getFilesDir(), "SecureMedia/Audios/a.m4a");
        waitFor(() -> !file.exists());
        leave(note);
        waitFor(() -> notes().get(0).audios.isEmpty());
    }

    @Test
    public void leavingAsksToKeepOrDiscard() throws Exception {
        AudioRecordService service = bound(AudioRecordService.class);
        RecordAudio activity = Robolectric.buildActivity(RecordAudio.class, new Intent(app, RecordAudio.class)).setup().get();
        idle();
        // A temp recording exists when back is pressed. The negative button discards it: the
        // service stops, the temp file is deleted and the result is RESULT_CANCELED.
        Files.write(new File(app.getCacheDir(), "Temp.m4a").toPath(), sound);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(new File(app.getCacheDir(), "Temp.m4a").exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the player on the given audio through the "AUDIO" extra and drains the looper so
     * loading runs before the caller checks state.
     */
    PlayAudio play(Audio audio) {
        PlayAudio activity = Robolectric.buildActivity(PlayAudio.class, new Intent(app, PlayAudio.class).putExtra("AUDIO", audio)).setup().get();
        idle();
        return activity;
    }

    /**
     * invoke() runs the toolbar menu item at that position as a tap would.
     */
    static void pick(PlayAudio activity, int index) {
        ((MenuItemImpl) ((Toolbar) activity.findViewById(R.id.Toolbar)).getMenu().getItem(index)).invoke();
    }

    // A recording stored encrypted, which the player takes to last 4 s.
    Audio store(String name) throws Exception {
        SecureMediaFiles.encryptTo(app, new ByteArrayInputStream(sound), new File(app.getFilesDir(), "SecureMedia/Audios/" + name));
        // Every data source reports a 4000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        return new Audio(name, 4000, 1700000000000L);
    }

    @Test
    public void playerPlaysSeeksSavesAndShares() throws Exception {
        File stored = new File(app.getFilesDir(), "SecureMedia/Audios/a.m4a");
        AudioPlayService service = bound(AudioPlayService.class);
        PlayAudio activity = play(store("a.m4a"));
        // The player reads a decrypted copy; the stored file stays encrypted.
        File played = new File(app.getCacheDir(), "secure_view/Audios/a.m4a");
        // The data source must be the decrypted copy in the cache, while the file under
        // SecureMedia stays encrypted.
        assertEquals(DataSource.toDataSource(played.getPath()), shadowOf(service.player).getDataSource());
        assertArrayEquals(sound, Files.readAllBytes(played.toPath()));
        assertTrue(SecureMediaFiles.isEncrypted(stored));
        // The service state is checked against raw values: one after loading, another after
        // pausing or seeking, and a third after a failed load.
        assertEquals(2, service.state);

        TextView button = activity.findViewById(R.id.Play);
        // The first tap plays and relabels the button Pause. The second tap stops playback.
        button.performClick();
        assertTrue(service.player.isPlaying());
        assertEquals("Pause", button.getText().toString());
        button.performClick();
        assertEquals(4, service.state);
        assertFalse(service.player.isPlaying());

        SeekBar bar = activity.findViewById(R.id.Progress);
        // onStopTrackingTouch is called by hand, as the end of a drag would call it, after the bar
        // is set to 1500. The player must then sit at 1500 ms and still be paused.
        bar.setProgress(1500);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(1500, service.player.getCurrentPosition());
        assertEquals(4, service.state);

        pick(activity, 1);
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        File copy = new File(app.getCacheDir(), "copy.m4a");
        // Returns a file Uri as the chosen document. The saved copy must hold the decrypted
        // sample.
        shadowOf(activity).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));

        pick(activity, 0);
        // Share wraps an intent whose stream must also read back as the decrypted sample.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(sound, app.getContentResolver().openInputStream(shared).readAllBytes());
    }

    @Test
    public void aMissingRecordingShowsTheError() {
        AudioPlayService service = bound(AudioPlayService.class);
        // No file exists for this recording, so loading fails. The error text is cant_play_audio
        // formatted with 15 and 0, and the Play button is disabled.
        PlayAudio activity = play(new Audio("gone.m4a", 4000, 0));
        assertEquals(7, service.state);
        TextView error = activity.findViewById(R.id.Error);
        assertEquals(app.getString(R.string.cant_play_audio, 15, 0), error.getText().toString());
        assertFalse(activity.findViewById(R.id.Play).isEnabled());
    }
}
