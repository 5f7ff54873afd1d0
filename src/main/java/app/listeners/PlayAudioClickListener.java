/*
 * Confirms deleting a recording. It returns the player's audio to the caller as an OK result and
 * finishes the player.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvera.soltadex.activities.PlayAudio;

/**
 * The player's delete confirmation (kind 1): hands the recording back to the note, which removes
 * it, and closes the player.
 */
public final class PlayAudioClickListener implements DialogInterface.OnClickListener {
    public final PlayAudio activity;

    public PlayAudioClickListener(PlayAudio activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        // The caller reads the recording back under this same "AUDIO" key.
        data.putExtra("AUDIO", activity.audio);
        // RESULT_OK with the audio is what tells the note to remove it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
