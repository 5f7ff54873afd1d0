// Stand-in for androidx.lifecycle.LifecycleOwner (called a_2).
package androidx.lifecycle;

public interface a_2 {

    Lifecycle getLifecycle();
}
