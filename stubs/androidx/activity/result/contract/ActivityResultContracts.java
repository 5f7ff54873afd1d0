// Stand-in for androidx.activity.result.contract.ActivityResultContracts and its StartIntentSenderForResult.
package androidx.activity.result.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {

    private ActivityResultContracts() {
    }

    /**
     * Parses only; the library's also builds the launch intent.
     */
    public static final class StartIntentSenderForResult {

        public Object parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }
}
