package com.welvera.soltadex.audio;

/**
 * The service that plays a note's recording for PlayAudio; its playing comes with the audio work.
 */
public class AudioPlayService {
}
