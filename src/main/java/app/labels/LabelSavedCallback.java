package app.labels;

import android.content.DialogInterface;

import app.callbacks.TaggedCallback;

/**
 * The result of saving a label from the Labels screen's dialog (kind 0 rename, 1 add): the same
 * handling as TaggedCallback kind 4.
 */
public final class LabelSavedCallback extends TaggedCallback {
    public LabelSavedCallback(DialogInterface dialog, Object labels, int kind) {
        super(4, dialog, labels);
    }
}
