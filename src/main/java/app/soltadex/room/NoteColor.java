/*
 * Two colour choices; all is the values() array made once, in declaration order.
 */
package app.soltadex.room;

/**
 * A note's colour; the name is what the color column stores. INTELLIGENT picks the colour from the
 * note's content. all lists them in picker order.
 */
public enum NoteColor {
    DEFAULT,
    INTELLIGENT;

    public static final NoteColor[] all = values();
}
