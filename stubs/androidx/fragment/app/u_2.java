// Stand-in for androidx.fragment.app.Fragment (called u_2). Its FragmentManager (o0) moves it through the states in e.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class u_2 {

    /** State: -1 initializing, 0 attached, 1 created, 2 view created, 5 started, 7 resumed. */
    public int e = -1;
    /** Run once, just before the fragment is attached. */
    public final ArrayList<q_2> Y = new ArrayList<>();
    /** Set by the lifecycle methods to show they ran. */
    public boolean H;
    /** Has an options menu. */
    public boolean F;
    /** Inflater handed to A(); kept for later use. */
    public LayoutInflater O;
    /** Host, set while attached. */
    public FragmentHostCallback w_3;

    int containerId;
    String tag;
    boolean added;
    boolean hidden;
    View view;
    FragmentViewLifecycleOwner viewLifecycleOwner;
    private o0 childManager;

    /** onCreate */
    public void onCreate(Bundle savedInstanceState) {
        H = true;
    }

    /** onCreateView */
    public View A(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated */
    public void M(View view, Bundle savedInstanceState) {
    }

    /** onResume */
    public void I() {
        H = true;
    }

    /** onDestroyView */
    public void C() {
        H = true;
    }

    /** onGetLayoutInflater */
    public LayoutInflater E(Bundle savedInstanceState) {
        return w_3.t.getLayoutInflater().cloneInContext(w_3.t);
    }

    /** getActivity */
    public x_2 j() {
        return w_3 == null ? null : w_3.t;
    }

    /** requireActivity */
    public x_2 P() {
        x_2 activity = j();
        if (activity == null) {
            z_2.o(this, " not attached to an activity.", "Fragment ");
        }
        return activity;
    }

    /** requireContext: the host activity */
    public Context Q() {
        return P();
    }

    /** getContext: the host activity, or null when not attached */
    public Context l() {
        return j();
    }

    /** getString */
    public String o(int resId) {
        return Q().getResources().getString(resId);
    }

    /** startActivity */
    public void U(Intent intent) {
        w_3.t.startActivity(intent);
    }

    /** getViewLifecycleOwner */
    public FragmentViewLifecycleOwner p() {
        return viewLifecycleOwner;
    }

    /** isAdded */
    public boolean s() {
        return w_3 != null && added;
    }

    /** isHidden */
    public boolean t() {
        return hidden;
    }

    /** getChildFragmentManager */
    public o0 n() {
        if (childManager == null) {
            childManager = new o0(w_3, this);
        }
        return childManager;
    }
}
