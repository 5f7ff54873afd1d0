package app.adapters;

/**
 * The labels SelectLabels offers, each with its check box (b.f is the list shown); its rows come
 * with that screen.
 */
public abstract class LabelAdapter extends b1.o0 {
}
