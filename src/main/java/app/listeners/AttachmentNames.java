/*
 * Decodes a stored images or audios column into Image or Audio objects, then keeps only each one's
 * name, in decode order, in a new list.
 */
package app.listeners;

import app.soltadex.room.Audio;
import app.soltadex.room.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * File names of the attachments stored in a note's images or audios column.
 */
public final class AttachmentNames {

    private AttachmentNames() {
    }

    public static List<String> decodeImages(String payload) {
        List<String> names = new ArrayList<>();
        // Each decoded element is cast, so the decoder must yield Image objects here and Audio
        // objects in decodeAudios.
        for (Object image : com.bumptech.glide.NoteFieldUtils.decodeImages(payload)) {
            names.add(((Image) image).name);
        }
        return names;
    }

    public static List<String> decodeAudios(String payload) {
        List<String> names = new ArrayList<>();
        for (Object audio : com.bumptech.glide.NoteFieldUtils.decodeAudios(payload)) {
            names.add(((Audio) audio).name);
        }
        return names;
    }
}
