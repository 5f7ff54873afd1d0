/*
 * Screen for a new recording. Binding creates AudioRecordService, and creating it already starts
 * the recording. The connection receives the binding and hands the service over, so attachService
 * can start the timer. Back with a service set asks whether to keep or discard the recording
 * through RecordDiscardHandler; without one, back simply leaves.
 */
package com.welvera.soltadex.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import app.holder.RecordAudioBinding;
import app.listeners.BaseActivity;
import app.listeners.RecordAudioClickHandler;
import app.listeners.RecordDiscardHandler;
import app.listeners.RecordServiceConnection;

import com.rocla.notas.R;
import com.welvera.soltadex.audio.AudioRecordService;

/**
 * Records a new recording for the note through AudioRecordService into the cache's Temp.m4a.
 * Stop keeps it (RESULT_OK); leaving asks whether to keep or discard it.
 */
public final class RecordAudio extends BaseActivity {

    public AudioRecordService service;
    private RecordServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordAudioBinding binding = RecordAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.toolbar.setNavigationOnClickListener(new RecordAudioClickHandler(this, 1));
        binding.stop.setOnClickListener(new RecordAudioClickHandler(this, 0));
        connection = new RecordServiceConnection(this, binding);
        bindService(new Intent(this, AudioRecordService.class), connection, BIND_AUTO_CREATE);
    }

    /** Shows the time recorded so far, counted from the start of the service's recording. */
    public static void attachService(RecordAudioBinding binding, AudioRecordService service) {
        // The base is the service's start time on the elapsedRealtime clock, so the timer counts
        // from the start of the recording even when it is attached later.
        binding.timer.setBase(service.startTime);
        binding.timer.start();
    }

    @Override
    public void onBackPressed() {
        // Until a service is set there is no recording to keep, so back leaves at once.
        if (service == null) {
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.save_recording);
        builder.setPositiveButton(R.string.save, new RecordDiscardHandler(this, service, 0));
        builder.setNegativeButton(R.string.discard, new RecordDiscardHandler(this, service, 1));
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Lets the service go once no other client holds it; its onDestroy then releases the
        // recorder.
        unbindService(connection);
        super.onDestroy();
    }
}
