// Stand-in for androidx.lifecycle.LiveData: holds a value and hands each new one to its observers.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LiveData {

    private static final Object NOT_SET = new Object();

    private Object data;
    private int version;
    private final LinkedHashMap<Observer, Wrapper> observers = new LinkedHashMap<>();

    public LiveData() {
        data = NOT_SET;
        version = -1;
    }

    public LiveData(Object value) {
        data = value;
        version = 0;
    }

    /** Delivers values to the observer while the owner is at least started; drops it when the owner is destroyed. */
    public void observe(LifecycleOwner owner, Observer observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        // The library throws when the observer is already bound to another owner, or when this is
        // called off the main thread; here the call just returns.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        BoundWrapper wrapper = new BoundWrapper(lifecycle, observer);
        observers.put(observer, wrapper);
        lifecycle.addObserver(wrapper);
    }

    public void observeForever(Observer observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(observer);
        observers.put(observer, wrapper);
        wrapper.setActive(true);
    }

    public void removeObserver(Observer observer) {
        Wrapper wrapper = observers.remove(observer);
        if (wrapper != null) {
            wrapper.detach();
            wrapper.setActive(false);
        }
    }

    public Object getValue() {
        return data == NOT_SET ? null : data;
    }

    /** Main thread only. */
    public void setValue(Object value) {
        version++;
        data = value;
        for (Wrapper wrapper : new ArrayList<>(observers.values())) {
            wrapper.considerNotify();
        }
    }

    /** From any thread: the value is set on the main looper. */
    public void postValue(Object value) {
        // The library keeps only the last of several posts made before the main thread runs; here
        // each posted value is set in turn.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    private class Wrapper {
        final Observer observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(Observer observer) {
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return true;
        }

        void detach() {
        }

        void setActive(boolean newActive) {
            if (active == newActive) {
                return;
            }
            active = newActive;
            if (active) {
                considerNotify();
            }
        }

        void considerNotify() {
            if (!active) {
                return;
            }
            if (!shouldBeActive()) {
                setActive(false);
                return;
            }
            if (lastVersion >= version) {
                return;
            }
            lastVersion = version;
            observer.onChanged(data);
        }
    }

    private class BoundWrapper extends Wrapper implements Lifecycle.Observer {
        final Lifecycle lifecycle;

        BoundWrapper(Lifecycle lifecycle, Observer observer) {
            super(observer);
            this.lifecycle = lifecycle;
        }

        @Override
        boolean shouldBeActive() {
            return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        void detach() {
            lifecycle.removeObserver(this);
        }

        @Override
        public void onStateChanged(Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(shouldBeActive());
        }
    }
}
