// Stand-in for androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult (called androidx.fragment.app.k0_2; kind 4).
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public class k0_2 {

    public k0_2(int kind) {
    }

    public Object parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
