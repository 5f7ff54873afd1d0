// Stand-in for androidx.lifecycle.Lifecycle and LifecycleRegistry: holds an owner's state and tells observers when it moves.
package androidx.lifecycle;

import java.util.ArrayList;

public class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    public interface Observer {
        void onStateChanged(State state);
    }

    private State state = State.INITIALIZED;
    private final ArrayList<Observer> observers = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    /** A new observer is told the current state at once. */
    public void addObserver(Observer observer) {
        observers.add(observer);
        // LifecycleRegistry steps a new observer through each event to the current state; here it
        // hears only that state, even DESTROYED.
        observer.onStateChanged(state);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void setCurrentState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        // A copy, since observers may remove themselves while being told.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(newState);
        }
        if (newState == State.DESTROYED) {
            observers.clear();
        }
    }
}
