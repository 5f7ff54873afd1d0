// Stand-in for androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult (called androidx.fragment.app.k0_2; kind 4).
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.b_2;

public class k0_2 {

    public k0_2(int kind) {
    }

    public Object parseResult(int resultCode, Intent data) {
        return new b_2(resultCode, data);
    }
}
