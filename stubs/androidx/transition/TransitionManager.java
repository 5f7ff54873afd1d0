// Stand-in for androidx.transition.TransitionManager, handing on to the platform's.
package androidx.transition;

import android.transition.Transition;
import android.view.ViewGroup;

public final class TransitionManager {

    private TransitionManager() {
    }

    /**
     * Takes a platform Transition, where the androidx method takes the androidx Transition type.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
