/*
 * Immutable holder for one label's name, set once in the constructor.
 */
package app.soltadex.room;

/**
 * A row of the Label table; value is the label's name.
 */
public final class Label {
    public final String value;

    public Label(String value) {
        this.value = value;
    }
}
