// Stand-in for androidx.fragment.app.FragmentActivity: hosts fragments, moves them with its own lifecycle and hands them the results they asked for.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {

    private final FragmentManager fragments = new FragmentManager(new FragmentHostCallback(this), null);
    /** The fragments waiting for a result, by request code. */
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatchState(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchState(5);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchState(7);
    }

    @Override
    protected void onPause() {
        fragments.dispatchState(5);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The library's onStop moves fragments to ACTIVITY_CREATED (4); here they drop to 1, which
        // marks the manager stopped but keeps their views.
        fragments.dispatchState(1);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(-1);
        super.onDestroy();
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        resultFragments.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = resultFragments.get(requestCode);
        resultFragments.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
