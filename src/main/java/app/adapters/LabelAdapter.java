package app.adapters;

/**
 * The labels SelectLabels offers, each with its check box (getCurrentList() is the list shown); the rows are
 * LabelListAdapter's.
 */
public abstract class LabelAdapter extends androidx.recyclerview.widget.ListAdapter<String, LabelListAdapter.LabelRow> {
}
