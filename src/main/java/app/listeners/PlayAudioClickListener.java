package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.welvera.soltadex.activities.PlayAudio;

/**
 * The player's delete confirmation (kind 1): hands the recording back to the note, which removes
 * it, and closes the player.
 */
public final class PlayAudioClickListener implements DialogInterface.OnClickListener {
    public final PlayAudio audio;

    public PlayAudioClickListener(PlayAudio audio, int kind) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        data.putExtra("AUDIO", audio.audio);
        audio.setResult(-1, data);
        audio.finish();
    }
}
