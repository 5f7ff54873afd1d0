/*
 * Drives playback of one recording held by AudioPlayService. onCreate reads the Audio extra,
 * builds the toolbar actions and the controls, and binds the service. attachService then draws the
 * service's state onto the play button, the seek bar and the error text. While the state is 3 it
 * queues tick, which calls it again after 250 ms, and onDestroy cancels that loop before
 * unbinding. A saved copy comes back through onActivityResult with request 50, where the stored
 * recording is decrypted into the chosen document.
 */
package com.welvera.soltadex.activities;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import app.listeners.BaseActivity;
import app.listeners.PlayAudioMenuHandler;
import app.listeners.PlayAudioServiceConnection;
import app.listeners.PlayerControlClickListener;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;
import app.util2.AppUtils;

import com.bumptech.glide.NoteFieldUtils;
import com.rocla.notas.R;
import com.welvera.soltadex.audio.AudioPlayService;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays a note's recording (the extra "AUDIO") through AudioPlayService: play and pause, seek,
 * share, save a copy, delete (handed back to the note as RESULT_OK with the "AUDIO" extra).
 */
public final class PlayAudio extends BaseActivity {

    public Audio audio;
    public AudioPlayService service;
    private final PlayAudioServiceConnection connection = new PlayAudioServiceConnection(this);
    private Button play;
    private SeekBar progress;
    private TextView error;
    /**
     * Reads the field service when it runs, not when it is created, so it always draws the service
     * the activity holds at that moment.
     */
    private final Runnable tick = () -> attachService(this, service);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audio = getIntent().getParcelableExtra("AUDIO");
        setContentView(R.layout.activity_play_audio);
        Toolbar toolbar = findViewById(R.id.Toolbar);
        toolbar.setNavigationOnClickListener(new PlayerControlClickListener(this, 1));
        Menu menu = toolbar.getMenu();
        NoteFieldUtils.addMenuItem(menu, R.string.share, android.R.drawable.ic_menu_share, new PlayAudioMenuHandler(this, 1));
        NoteFieldUtils.addMenuItem(menu, R.string.save, android.R.drawable.ic_menu_save, new PlayAudioMenuHandler(this, 2));
        NoteFieldUtils.addMenuItem(menu, R.string.delete, android.R.drawable.ic_menu_delete, new PlayAudioMenuHandler(this, 3));
        play = findViewById(R.id.Play);
        play.setOnClickListener(new PlayerControlClickListener(this, 0));
        error = findViewById(R.id.Error);
        progress = findViewById(R.id.Progress);
        // The stored duration sets the bar's range only until attachService replaces it with the
        // player's own duration.
        progress.setMax((int) audio.duration);
        PlayAudioMenuHandler seek = new PlayAudioMenuHandler(this, 0);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only when the finger lifts, so one drag gives one seek instead of one per
                // step.
                seek.invoke((long) bar.getProgress());
            }
        });
        bindService(new Intent(this, AudioPlayService.class), connection, BIND_AUTO_CREATE);
    }

    /**
     * Shows the service's state: play or pause, the position (moving on while it plays) or the
     * error.
     */
    public static void attachService(PlayAudio activity, AudioPlayService service) {
        int state = service.state;
        // Pause is offered only while playing (3); every other state offers play.
        activity.play.setText(state == 3 ? R.string.pause : R.string.play);
        // Enabled for 2 to 6, prepared through played to the end. New, preparing and failed
        // disable the button.
        activity.play.setEnabled(state >= 2 && state <= 6);
        if (state == 7) {
            activity.error.setText(activity.getString(R.string.cant_play_audio, service.errorCode, service.errorExtra));
            activity.error.setVisibility(View.VISIBLE);
        } else if (state >= 2) {
            MediaPlayer player = service.player;
            activity.progress.setMax(player.getDuration());
            activity.progress.setProgress(player.getCurrentPosition());
        }
        // Any pending tick is removed first, so calls from the service and from the tick never
        // queue two loops at once.
        activity.progress.removeCallbacks(activity.tick);
        if (state == 3) {
            // Only the playing state keeps the loop alive; any other state stops updating after
            // this draw.
            activity.progress.postDelayed(activity.tick, 250);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 50: the document chosen to save a plain copy of the recording in.
        if (requestCode == 50 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Application app = getApplication();
            // The recording is read by its name from the Audios media folder and decrypted as it
            // is copied in 64 KiB blocks. A failure goes to the crash log and the user is shown
            // nothing.
            File file = new File(com.bumptech.glide.StorageUtils.mediaFolder(app, "Audios"), audio.name);
            try (InputStream input = SecureMediaFiles.openDecrypted(app, file);
                 OutputStream output = getContentResolver().openOutputStream(data.getData())) {
                AppUtils.copyStream(input, output, 65536);
            } catch (Exception exception) {
                AppUtils.writeCrashLog(app, exception);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed first so a queued tick cannot touch the views after the activity is gone.
        progress.removeCallbacks(tick);
        unbindService(connection);
        super.onDestroy();
    }
}
