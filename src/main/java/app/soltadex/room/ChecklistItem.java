/*
 * A mutable checklist line with no constructor, so a new item has a null body and is unchecked;
 * equality tolerates a null body.
 */
package app.soltadex.room;

/**
 * One line of a list note.
 */
public final class ChecklistItem {
    public String body;
    public boolean checked;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChecklistItem)) return false;
        ChecklistItem that = (ChecklistItem) other;
        return java.util.Objects.equals(body, that.body) && checked == that.checked;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(body, checked);
    }

    // BaseNote.toString, and so the drive-sync hash, includes this text.
    @Override
    public String toString() {
        // Changing this format changes the sync hash of every list note holding the item.
        return "ChecklistItem(body=" + body + ", checked=" + checked + ")";
    }
}
