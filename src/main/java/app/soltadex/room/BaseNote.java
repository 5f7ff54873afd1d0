/*
 * An immutable note row whose equality, hash and text are built from all sixteen fields. Two notes
 * that differ in any field, wallpaper included, compare unequal and print differently.
 */
package app.soltadex.room;

import java.util.List;
import java.util.Objects;

/**
 * A row of the BaseNote table, with title and body in plain text and the JSON columns decoded.
 * Equality, hash and text cover every field; the drive sync hashes the text.
 */
public final class BaseNote implements Item {
    public final long id;
    public final NoteType type;
    public final Folder folder;
    public final NoteColor color;
    public final String title;
    public final boolean pinned;
    public final long timestamp;
    public final List labels;
    public final String body;
    public final List spans;
    public final List items;
    public final List images;
    public final List audios;
    public final Reminder reminder;
    public final long notebookId;
    public final String wallpaperName;

    public BaseNote(long id, NoteType type, Folder folder, NoteColor color, String title, boolean pinned, long timestamp,
            List labels, String body, List spans, List items, List images, List audios, Reminder reminder, long notebookId,
            String wallpaperName) {
        this.id = id;
        this.type = type;
        this.folder = folder;
        this.color = color;
        this.title = title;
        this.pinned = pinned;
        this.timestamp = timestamp;
        this.labels = labels;
        this.body = body;
        this.spans = spans;
        this.items = items;
        this.images = images;
        this.audios = audios;
        this.reminder = reminder;
        this.notebookId = notebookId;
        this.wallpaperName = wallpaperName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BaseNote)) return false;
        BaseNote that = (BaseNote) other;
        // Enums compare by identity, and strings and lists by equals, so list order matters. Only
        // reminder goes through Objects.equals and may be null; title, labels, body, spans, items,
        // images, audios and wallpaperName must be non-null on this side.
        return id == that.id && type == that.type && folder == that.folder && color == that.color
                && title.equals(that.title) && pinned == that.pinned && timestamp == that.timestamp
                && labels.equals(that.labels) && body.equals(that.body) && spans.equals(that.spans)
                && items.equals(that.items) && images.equals(that.images) && audios.equals(that.audios)
                && Objects.equals(reminder, that.reminder) && notebookId == that.notebookId
                && wallpaperName.equals(that.wallpaperName);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same fields keeps the hash consistent with equals; a null reminder
        // hashes as 0.
        return Objects.hash(id, type, folder, color, title, pinned, timestamp, labels, body, spans, items, images, audios,
                reminder, notebookId, wallpaperName);
    }

    @Override
    public String toString() {
        // Lists print through their elements' own toString, so any change there also changes this
        // text and the sync hash.
        return "BaseNote(id=" + id + ", type=" + type + ", folder=" + folder + ", color=" + color + ", title=" + title
                + ", pinned=" + pinned + ", timestamp=" + timestamp + ", labels=" + labels + ", body=" + body
                + ", spans=" + spans + ", items=" + items + ", images=" + images + ", audios=" + audios
                + ", reminder=" + reminder + ", notebookId=" + notebookId + ", wallpaperName=" + wallpaperName + ")";
    }
}
