// Stand-in for androidx.transition.TransitionManager (called q1.q_2; beginDelayedTransition is a), handing on to the platform's.
package q1;

import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.ViewGroup;

public final class q_2 {

    private q_2() {
    }

    public static void a(ViewGroup sceneRoot, Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
