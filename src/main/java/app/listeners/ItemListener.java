/*
 * Callback pair that a notes list calls with the adapter position of the row tapped or
 * long-pressed.
 */
package app.listeners;

/**
 * Taps on the rows of a notes list, by adapter position.
 */
public interface ItemListener {
    void onClick(int adapterPosition);

    void onLongClick(int adapterPosition);
}
