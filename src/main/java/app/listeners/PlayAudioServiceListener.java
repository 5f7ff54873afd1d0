package app.listeners;

import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.audio.AudioPlayService;

/**
 * The player service's state listener (kind 3): shows each new state on the player screen.
 */
public final class PlayAudioServiceListener implements n6.a_2 {
    public final PlayAudio audio;
    public final AudioPlayService service;

    public PlayAudioServiceListener(int kind, PlayAudio audio, AudioPlayService service) {
        this.audio = audio;
        this.service = service;
    }

    @Override
    public Object a() {
        PlayAudio.attachService(audio, service);
        return z5.k_2.a;
    }
}
