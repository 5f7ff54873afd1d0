// Stand-in for androidx.fragment.app.FragmentLifecycleCallbacksDispatcher's callback holder (called c0_2; the callback is a).
package androidx.fragment.app;

public class c0_2 {

    public Object a;
}
