// Stand-in for androidx.fragment.app.Fragment. Its FragmentManager moves it through the states in mState.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import registry.RegistryProvider;

public class Fragment {

    /** State: -1 initializing, 0 attached, 1 created, 2 view created, 5 started, 7 resumed. */
    public int mState = -1;
    /** Run once, just before the fragment is attached. */
    public final ArrayList<OnPreAttachedListener> mOnPreAttachedListeners = new ArrayList<>();
    /** Set by the lifecycle methods to show they ran. */
    public boolean mCalled;
    /** Has an options menu. */
    public boolean mHasMenu;
    /** Inflater handed to onCreateView(); kept for later use. */
    public LayoutInflater mLayoutInflater;
    /** Host, set while attached. */
    public FragmentHostCallback mHost;

    int containerId;
    String tag;
    boolean added;
    boolean hidden;
    View view;
    FragmentViewLifecycleOwner viewLifecycleOwner;
    private FragmentManager childManager;

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return mHost.mActivity.getLayoutInflater().cloneInContext(mHost.mActivity);
    }

    public FragmentActivity getActivity() {
        return mHost == null ? null : mHost.mActivity;
    }

    public FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            ThrowHelpers.throwIllegalState(this, " not attached to an activity.", "Fragment ");
        }
        return activity;
    }

    /** The host activity */
    public Context requireContext() {
        return requireActivity();
    }

    /** The host activity, or null when not attached */
    public Context getContext() {
        return getActivity();
    }

    public String getString(int resId) {
        return requireContext().getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        // Without a host this throws NullPointerException, whereas the real fragment throws
        // IllegalStateException.
        mHost.mActivity.startActivity(intent);
    }

    public FragmentViewLifecycleOwner getViewLifecycleOwner() {
        return viewLifecycleOwner;
    }

    public boolean isAdded() {
        return mHost != null && added;
    }

    public boolean isHidden() {
        return hidden;
    }

    public FragmentManager getChildFragmentManager() {
        // Built even before attach with a null host here, whereas the real fragment throws
        // IllegalStateException.
        if (childManager == null) {
            childManager = new FragmentManager(mHost, this);
        }
        return childManager;
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The listener registerForActivityResult leaves to run before attach: registers with the host's result registry. */
    public static class OnPreAttachedListener {

        private final Fragment fragment;
        private final RegistryProvider registryProvider;
        private final AtomicReference reference;
        private final ActivityResultContracts.StartIntentSenderForResult contract;
        private final ActivityResultCallback callback;

        public OnPreAttachedListener(Fragment fragment, RegistryProvider registryProvider, AtomicReference reference, ActivityResultContracts.StartIntentSenderForResult contract, ActivityResultCallback callback) {
            this.fragment = fragment;
            this.registryProvider = registryProvider;
            this.reference = reference;
            this.contract = contract;
            this.callback = callback;
        }

        public void onPreAttached() {
            ActivityResultRegistry registry = (ActivityResultRegistry) registryProvider.apply(null);
            // The key is made from the class name and identity hash, so every registration from
            // one fragment gets the same key, whereas the real fragment uses its internal id and a
            // counter that grows per registration.
            String key = "fragment_" + fragment.getClass().getName() + "_rq#" + System.identityHashCode(fragment);
            reference.set(registry.register(key, contract, callback));
        }
    }
}
