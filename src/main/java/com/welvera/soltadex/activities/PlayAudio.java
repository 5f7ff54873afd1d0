package com.welvera.soltadex.activities;

import app.listeners.BaseActivity;

import com.welvera.soltadex.audio.AudioPlayService;

/**
 * Plays one of a note's recordings, given as the extra AUDIO (request 35); the player itself comes with the audio work.
 */
public final class PlayAudio extends BaseActivity {

    /** The player service once bound. */
    public AudioPlayService service;

    public static void attachService(PlayAudio activity, AudioPlayService service) {
        activity.service = service;
    }
}
