package com.welvera.soltadex.activities;

import app.listeners.BaseActivity;

/**
 * Plays one of a note's recordings, given as the extra AUDIO (request 35); the player itself comes with the audio work.
 */
public final class PlayAudio extends BaseActivity {
}
