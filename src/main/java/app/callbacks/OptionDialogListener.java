package app.callbacks;

import app.listeners.TaggedClickListener;

/**
 * TaggedClickListener under the name the Settings screen's option dialogs use.
 */
public final class OptionDialogListener extends TaggedClickListener {
    public OptionDialogListener(int type, Object first, Object second) {
        super(type, first, second);
    }
}
