/*
 * Holds one MediaPlayer for the service's whole life and turns its prepared, completion, seek and
 * error callbacks into state numbers. setState stores the number and then calls listener, which is
 * how a bound screen learns of each change. Nothing here sets a data source or starts playback;
 * that happens through the public player and state.
 */
package com.welvera.soltadex.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import app.binder.LocalBinder;

import kotlin.jvm.functions.Function0;

/**
 * Plays one recording for the PlayAudio screen bound to it. Its state: 0 new, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 seeking (back to previousState once done), 6 played to the
 * end, 7 failed with errorCode and errorExtra.
 */
public final class AudioPlayService extends Service {
    public int state;
    public int previousState;
    public int errorCode;
    public int errorExtra;
    public MediaPlayer player;
    /** Runs after every change of state. */
    public Function0 listener;

    @Override
    public void onCreate() {
        player = new MediaPlayer();
        player.setOnPreparedListener(prepared -> setState(2));
        player.setOnCompletionListener(completed -> setState(6));
        // Returns to previousState, which whoever starts the seek must set. A seek made while
        // paused (4) goes back to 4.
        player.setOnSeekCompleteListener(sought -> setState(previousState));
        player.setOnErrorListener((failed, what, extra) -> {
            errorCode = what;
            errorExtra = extra;
            setState(7);
            // Returning true marks the error as handled, so MediaPlayer does not also report
            // completion and overwrite state 7 with 6.
            return true;
        });
    }

    public void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.invoke();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void onDestroy() {
        // After release the player must not be used again.
        player.release();
    }
}
