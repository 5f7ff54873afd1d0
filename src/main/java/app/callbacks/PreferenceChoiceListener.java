package app.callbacks;

import app.listeners.DialogClickListener;

/**
 * DialogClickListener under the name the Settings screen's list settings use.
 */
public final class PreferenceChoiceListener extends DialogClickListener {
    public PreferenceChoiceListener(Object first, Object second, Object third, int type) {
        super(first, second, third, type);
    }
}
