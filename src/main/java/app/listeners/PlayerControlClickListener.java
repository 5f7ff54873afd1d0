/*
 * Handles the audio player's buttons: action 0 toggles playback through the bound AudioPlayService
 * and updates its state, and any other action behaves like a back press.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.audio.AudioPlayService;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlClickListener implements View.OnClickListener {

    public final int action;
    public final PlayAudio activity;

    public PlayerControlClickListener(PlayAudio activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        PlayAudio activity = this.activity;
        switch (action) {
            case 0:
                // Pauses while playing, otherwise starts or resumes playback
                AudioPlayService service = activity.service;
                // With no bound service the click does nothing.
                if (service != null) {
                    int state = service.state;
                    // State 2 falls through to start; state 3 pauses and moves to 4; states 4 and
                    // 6 start and move to 3; any other state is ignored.
                    if (state != 2) {
                        if (state == 3) {
                            MediaPlayer mediaPlayer = service.player;
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                                service.setState(4);
                            } else {
                                // A service with a state but no player throws rather than skipping
                                // the call.
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            break;
                        } else if (state != 4 && state != 6) {
                            break;
                        }
                    }
                    MediaPlayer player = service.player;
                    if (player != null) {
                        player.start();
                        service.setState(3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                }
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
