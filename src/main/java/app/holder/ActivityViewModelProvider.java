/*
 * Models obtained through it live in the activity's ViewModelStore, so every user of the same
 * activity gets the same instance for each model class.
 */
package app.holder;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/** The view model provider of an activity: its store, and its default factory for new models. */
public final class ActivityViewModelProvider extends ViewModelProvider {

    public ActivityViewModelProvider(FragmentActivity activity) {
        super(activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory());
    }
}
