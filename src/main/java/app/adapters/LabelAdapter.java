package app.adapters;

/**
 * The labels SelectLabels offers, each with its check box (b.f is the list shown); the rows are
 * LabelListAdapter's.
 */
public abstract class LabelAdapter extends b1.o0<String, LabelListAdapter.LabelRow> {
}
