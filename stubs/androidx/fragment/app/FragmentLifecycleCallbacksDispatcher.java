// Stand-in for androidx.fragment.app.FragmentLifecycleCallbacksDispatcher; only its callback holder is named here.
package androidx.fragment.app;

public class FragmentLifecycleCallbacksDispatcher {

    public static class FragmentLifecycleCallbacksHolder {

        public Object callback;
    }
}
