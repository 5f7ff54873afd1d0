// Stand-in for androidx.lifecycle.LiveData (called x_2; observe e, observeForever f, removeObserver j, getValue d, setValue k, postValue i; getValue and setValue also by name).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class x_2 {

    private static final Object NOT_SET = new Object();

    private Object data;
    private int version;
    private final LinkedHashMap<b0_2, Wrapper> observers = new LinkedHashMap<>();

    public x_2() {
        data = NOT_SET;
        version = -1;
    }

    public x_2(Object value) {
        data = value;
        version = 0;
    }

    /** Delivers values to the observer while the owner is at least started; drops it when the owner is destroyed. */
    public void e(LifecycleOwner owner, b0_2 observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        BoundWrapper wrapper = new BoundWrapper(lifecycle, observer);
        observers.put(observer, wrapper);
        lifecycle.addObserver(wrapper);
    }

    public void f(b0_2 observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(observer);
        observers.put(observer, wrapper);
        wrapper.setActive(true);
    }

    public void j(b0_2 observer) {
        Wrapper wrapper = observers.remove(observer);
        if (wrapper != null) {
            wrapper.detach();
            wrapper.setActive(false);
        }
    }

    public Object d() {
        return data == NOT_SET ? null : data;
    }

    public Object getValue() {
        return d();
    }

    public void setValue(Object value) {
        k(value);
    }

    /** Main thread only. */
    public void k(Object value) {
        version++;
        data = value;
        for (Wrapper wrapper : new ArrayList<>(observers.values())) {
            wrapper.considerNotify();
        }
    }

    /** From any thread: the value is set on the main looper. */
    public void i(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> k(value));
    }

    private class Wrapper {
        final b0_2 observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(b0_2 observer) {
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
            observer.u(data);
        }
    }

    private class BoundWrapper extends Wrapper implements Lifecycle.Observer {
        final Lifecycle lifecycle;

        BoundWrapper(Lifecycle lifecycle, b0_2 observer) {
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
                j(observer);
                return;
            }
            setActive(shouldBeActive());
        }
    }
}
