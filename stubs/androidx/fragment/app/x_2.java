// Stand-in for androidx.fragment.app.FragmentActivity (called x_2): hosts fragments and moves them with its own lifecycle.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class x_2 extends ComponentActivity {

    private final o0 fragments = new o0(new FragmentHostCallback(this), null);

    /** getSupportFragmentManager */
    public o0 l() {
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
        fragments.dispatchState(1);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(-1);
        super.onDestroy();
    }
}
