/*
 * Holds one mutable span over a range of text: five style flags, a highlighted flag, start and end
 * offsets, an optional url and an optional imageName. equals and hashCode use all ten fields, so
 * changing a flag, url or imageName after the span goes into a hashed collection changes its hash.
 * The seven-argument constructor leaves url and imageName null and highlighted false. copy
 * rebuilds a span from a source and uses mask bits to choose whether url and imageName come from
 * the source or from the arguments.
 */
package app.soltadex.room;

import kotlin.jvm.internal.Intrinsics;

public final class SpanRepresentation {
    public boolean bold;
    public boolean link;
    public boolean italic;
    public boolean monospace;
    public boolean strikethrough;
    /**
     * start and end are fixed; copy carries them over too, so a span at other offsets needs a
     * constructor.
     */
    public final int start;
    public final int end;
    public String url;
    public boolean highlighted;
    public String imageName;

    public SpanRepresentation(boolean bold, boolean link, boolean italic, boolean monospace, boolean strikethrough, int start, int end, String url, boolean highlighted, String imageName) {
        this.bold = bold;
        this.link = link;
        this.italic = italic;
        this.monospace = monospace;
        this.strikethrough = strikethrough;
        this.start = start;
        this.end = end;
        this.url = url;
        this.highlighted = highlighted;
        this.imageName = imageName;
    }

    public SpanRepresentation(boolean bold, boolean link, boolean italic, boolean monospace, boolean strikethrough, int start, int end) {
        // For example, (true, false, false, false, false, 0, 5) gives a bold span over offsets 0
        // to 5 with no url, no image and no highlight.
        this(bold, link, italic, monospace, strikethrough, start, end, null, false, null);
    }

    // Bits of mask select whether url and imageName are taken from source
    public static SpanRepresentation copy(SpanRepresentation source, String url, String imageName, int mask) {
        // Every field except url and imageName always comes from source. For example, mask = 128
        // keeps the source url and uses the given imageName; mask = 640 keeps both, so the passed
        // values are ignored.
        if ((mask & 128) != 0) url = source.url;
        if ((mask & 512) != 0) imageName = source.imageName;
        // Start, end and every flag, including highlighted, come from source whatever the mask is.
        return new SpanRepresentation(source.bold, source.link, source.italic, source.monospace, source.strikethrough, source.start, source.end, url, source.highlighted, imageName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpanRepresentation)) return false;
        SpanRepresentation that = (SpanRepresentation) other;
        if (this.bold != that.bold) return false;
        if (this.link != that.link) return false;
        if (this.italic != that.italic) return false;
        if (this.monospace != that.monospace) return false;
        if (this.strikethrough != that.strikethrough) return false;
        if (this.start != that.start) return false;
        if (this.end != that.end) return false;
        // Strings are compared with null-safe equality, so two null urls count as equal.
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (this.highlighted != that.highlighted) return false;
        return Intrinsics.areEqual(this.imageName, that.imageName);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + its hash, in constructor order.
        int result = Boolean.hashCode(this.bold);
        result = 31 * result + Boolean.hashCode(this.link);
        result = 31 * result + Boolean.hashCode(this.italic);
        result = 31 * result + Boolean.hashCode(this.monospace);
        result = 31 * result + Boolean.hashCode(this.strikethrough);
        result = 31 * result + Integer.hashCode(this.start);
        result = 31 * result + Integer.hashCode(this.end);
        // A null url or imageName adds 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (url == null ? 0 : url.hashCode());
        result = 31 * result + Boolean.hashCode(this.highlighted);
        result = 31 * result + (this.imageName == null ? 0 : this.imageName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        boolean bold = this.bold;
        boolean link = this.link;
        boolean italic = this.italic;
        boolean monospace = this.monospace;
        boolean strikethrough = this.strikethrough;
        String url = this.url;
        boolean highlighted = this.highlighted;
        String imageName = this.imageName;
        // All ten fields appear in constructor order, with a null url or imageName printed as
        // null.
        return "SpanRepresentation(bold=" + bold + ", link=" + link + ", italic=" + italic + ", monospace=" + monospace + ", strikethrough=" + strikethrough + ", start=" + this.start + ", end=" + this.end + ", url=" + url + ", highlighted=" + highlighted + ", imageName=" + imageName + ")";
    }
}
