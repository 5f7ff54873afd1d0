package com.welvera.soltadex.activities;

import app.listeners.BaseActivity;

/**
 * Records a voice note for the note screen (request 34); the recorder itself comes with the audio work.
 */
public final class RecordAudio extends BaseActivity {
}
