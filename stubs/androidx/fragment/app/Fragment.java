// Stand-in for androidx.fragment.app.Fragment under its full name; the behaviour is in u_2, the long names below hand on to it.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Fragment extends u_2 {

    @Override
    public void M(View view, Bundle savedInstanceState) {
        onViewCreated(view, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public FragmentViewLifecycleOwner getViewLifecycleOwner() {
        return p();
    }

    public String getString(int resId) {
        return o(resId);
    }

    public void startActivity(Intent intent) {
        U(intent);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((x_2) P()).startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
